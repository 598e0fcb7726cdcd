/*
 * Launches the game activity under Robolectric and checks the view tree under
 * android.R.id.content: the UnityPlayer first, the splash container over it, and what is left once
 * the splash closes or fails to load. launch idles the main looper once, which runs the stubbed
 * SDK's zero-delay answers in a chain, from start through the splash render, but not the splash's
 * 3000 ms close.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YYBUnityPlayerActivityTest {

    private static ViewGroup launch() {
        YYBUnityPlayerActivity activity = Robolectric.buildActivity(YYBUnityPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(android.R.id.content);
    }

    private static void assertOnlyTheGameViewLeft(ViewGroup content) {
        assertEquals(1, content.getChildCount());
        assertSame(YYBUnityPlayerActivity.mUnityPlayer, content.getChildAt(0));
        // The game view must hold no ad view either, so nothing from the splash has been moved
        // into it.
        assertEquals(0, YYBUnityPlayerActivity.mUnityPlayer.getChildCount());
    }

    @Test
    public void launchShowsTheSplashOverTheGameUntilItsCountdownEnds() {
        ViewGroup content = launch();
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(2, content.getChildCount());
        assertSame(YYBUnityPlayerActivity.mUnityPlayer, content.getChildAt(0));
        ViewGroup container = (ViewGroup) content.getChildAt(1);
        assertEquals(1, container.getChildCount());
        // The container's only child is no longer the ProgressBar, so the indicator has given way
        // to the splash view.
        assertFalse(container.getChildAt(0) instanceof ProgressBar);

        // Three seconds reaches the stubbed splash's 3000 ms countdown, after which it reports its
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOnlyTheGameViewLeft(content);
    }

    @Test
    public void failedSplashLoadLeavesTheGameViewWithoutTheIndicator() {
        String appId = YYBConstants.APPID;
        // With no app id the stubbed TTAdSdk.start calls fail, which takes launch down the failure
        // path.
        YYBConstants.APPID = "";
        try {
            ViewGroup content = launch();
            assertFalse(TTAdSdk.isInitSuccess());
            assertOnlyTheGameViewLeft(content);
        } finally {
            // APPID is a public static shared by every test in the JVM, so it is restored even
            // when an assertion fails.
            YYBConstants.APPID = appId;
        }
    }
}
