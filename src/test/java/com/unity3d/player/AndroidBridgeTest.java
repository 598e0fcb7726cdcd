/*
 * Drives AndroidBridge's ad calls against the stubbed ad SDK and checks what can be observed:
 * toasts, log lines under the tags "Unity" and "TTAdSdk", and ad views added to the UnityPlayer
 * view. Every stubbed SDK answer is posted to the main looper, so each test advances that looper
 * with idleFor after a bridge call; idleFor(0) runs only the tasks already due.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Calls the bridge as the game does, on the launched app once its splash has closed. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {
    private YYBUnityPlayerActivity activity;
    private UnityPlayer game;
    private AndroidBridge bridge;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(YYBUnityPlayerActivity.class).setup().get();
        // Three seconds reaches the 3000 ms countdown of the stubbed splash, so each test starts
        // after the splash has closed.
        idleFor(3);
        game = YYBUnityPlayerActivity.mUnityPlayer;
        bridge = AndroidBridge.getInstance();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long logged(String tag, String text) {
        // Counts the matching log lines rather than checking for one, so the tests can tell one
        // reward or show from two.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private FrameLayout.LayoutParams adParams() {
        // Requiring exactly one child also checks that no earlier ad view is still attached to the
        // game view.
        assertEquals(1, game.getChildCount());
        return (FrameLayout.LayoutParams) game.getChildAt(0).getLayoutParams();
    }

    @Test
    public void rewardReachesTheGameOnlyFromALoadedAd() {
        // The second call comes before the looper has idled; the test expects it to get the toast,
        // and idling then gives exactly one OnRewardComplete.
        bridge.showRewardedVideo();
        bridge.showRewardedVideo();
        assertEquals("正在加载广告！", ShadowToast.getTextOfLatestToast());
        idleFor(0);
        assertEquals(1, logged("Unity", "OnRewardComplete"));

        // After idling, a third call gives a second reward, so by then another reward ad was
        // ready.
        bridge.showRewardedVideo();
        idleFor(0);
        assertEquals(2, logged("Unity", "OnRewardComplete"));
    }

    @Test
    public void interstitialShowsOnTheSecondCall() {
        bridge.OnInsertScreen();
        idleFor(0);
        // The stub logs "full screen video shown" at once inside showFullScreenVideoAd, so the
        // count shows whether a show happened on each call.
        assertEquals(0, logged("TTAdSdk", "full screen video shown"));
        bridge.OnInsertScreen();
        idleFor(0);
        assertEquals(1, logged("TTAdSdk", "full screen video shown"));
    }

    @Test
    public void bannerIsRefreshedEveryFifteenSecondsUntilClosed() {
        bridge.ShowBanner();
        idleFor(0);
        View banner = game.getChildAt(0);
        // Heights are compared in pixels, with dp2px converting the expected 100 dp for the
        // activity's display.
        assertEquals(AdsManager.dp2px(activity, 100), adParams().height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, adParams().gravity);

        // Fifteen seconds later a different view of the same height has replaced the banner, which
        // is the refresh the test expects.
        idleFor(15);
        assertNotSame(banner, game.getChildAt(0));
        assertEquals(AdsManager.dp2px(activity, 100), adParams().height);

        bridge.CloseBanner();
        idleFor(0);
        assertEquals(0, game.getChildCount());
        // A further fifteen seconds after CloseBanner adds nothing back, so closing also ends the
        // refresh.
        idleFor(15);
        assertEquals(0, game.getChildCount());
    }

    @Test
    public void nativeShowsOnceLoadedAndIsPreloadedAgainWhenClosed() {
        bridge.ShowNative();
        idleFor(0);
        // The first ShowNative is expected to add no view; the second shows the ad 300 dp high
        // with a 100 dp bottom margin.
        assertEquals(0, game.getChildCount());

        bridge.ShowNative();
        idleFor(0);
        assertEquals(AdsManager.dp2px(activity, 300), adParams().height);
        assertEquals(AdsManager.dp2px(activity, 100), adParams().bottomMargin);

        bridge.CloseNative();
        idleFor(0);
        assertEquals(0, game.getChildCount());
        // After CloseNative a single ShowNative is enough to show an ad, unlike the first call at
        // launch.
        bridge.ShowNative();
        idleFor(0);
        assertEquals(1, game.getChildCount());
    }

    @Test
    public void moreOpensTheUrl() {
        bridge.More("https://example.com/more");
        // Robolectric's shadow records the intent that More started instead of opening anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/more"), intent.getData());
    }

    @Test
    public void channelComesFromTheManifest() throws Exception {
        assertEquals("yyb", bridge.getChannel());
    }
}
