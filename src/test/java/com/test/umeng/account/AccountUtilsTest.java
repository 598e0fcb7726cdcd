/*
 * Checks account setup and sync scheduling on a launched game activity under Robolectric. Each
 * test first calls AccountUtils.Init with the type, account name, password and provider that its
 * assertions look for. The results are read back through Android's AccountManager and
 * ContentResolver, which Robolectric's shadows keep in memory.
 */
package com.test.umeng.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.PeriodicSync;
import android.os.Bundle;

import com.unity3d.player.YYBUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {
    private static final String TYPE = "com.test.umeng.account";
    private static final String PROVIDER = "com.test.umeng.provider";
    private final Account account = new Account("player", TYPE);
    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(YYBUnityPlayerActivity.class).setup().get();
        // Init runs before every test, so each test starts from the account "player" with password
        // "secret" under TYPE and PROVIDER.
        AccountUtils.Init(TYPE, "player", "secret", PROVIDER);
    }

    @Test
    public void addAccountAddsOnlyWhenItsTypeHasNone() {
        AccountManager manager = AccountManager.get(activity);
        // An account of another type is added first, so the test shows that only accounts of TYPE
        // decide whether one is added.
        shadowOf(manager).addAccount(new Account("me@mail.example", "com.example.mail"));
        AccountUtils.addAccount(activity);
        assertArrayEquals(new Account[] {account}, manager.getAccountsByType(TYPE));
        assertEquals("secret", manager.getPassword(account));

        // A second Init with the name "other" finds the type already holding "player", so the
        // expected array still holds that one account and no "other".
        AccountUtils.Init(TYPE, "other", "secret", PROVIDER);
        AccountUtils.addAccount(activity);
        assertArrayEquals(new Account[] {account}, manager.getAccountsByType(TYPE));
    }

    @Test
    public void autoSyncStartSyncsEveryFifteenMinutes() {
        AccountUtils.autoSyncStart();
        assertEquals(1, ContentResolver.getIsSyncable(account, PROVIDER));
        assertTrue(ContentResolver.getSyncAutomatically(account, PROVIDER));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, PROVIDER);
        assertEquals(1, syncs.size());
        // 900 seconds is fifteen minutes, the period the single periodic sync is expected to use.
        assertEquals(900, syncs.get(0).period);
    }

    @Test
    public void requestSyncNeedsAnAccount() {
        // With a null account no sync status should exist for the provider, while the call with an
        // account should record exactly one request.
        AccountUtils.requestSync(null, new Bundle());
        assertNull(ShadowContentResolver.getStatus(null, PROVIDER));

        AccountUtils.requestSync(account, new Bundle());
        assertEquals(1, ShadowContentResolver.getStatus(account, PROVIDER).syncRequests);
    }
}
