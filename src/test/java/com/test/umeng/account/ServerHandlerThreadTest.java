/*
 * Checks that work handed to ServerHandlerThread.post runs off the main thread, and that two posts
 * in a row both run on one thread named "ServerHandlerThread".
 */
package com.test.umeng.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.unity3d.player.YYBUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServerHandlerThreadTest {

    @Test
    public void postRunsOnOneServerThread() throws Exception {
        Robolectric.buildActivity(YYBUnityPlayerActivity.class).setup();
        Thread[] ran = new Thread[2];
        // The posts run on another thread, so a latch of two lets the test wait for both runnables
        // before reading the array.
        CountDownLatch done = new CountDownLatch(2);
        ServerHandlerThread.post(() -> { ran[0] = Thread.currentThread(); done.countDown(); });
        ServerHandlerThread.post(() -> { ran[1] = Thread.currentThread(); done.countDown(); });

        // The five-second bound makes the test fail instead of hanging if either runnable never
        // runs.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ServerHandlerThread", ran[0].getName());
        assertSame(ran[0], ran[1]);
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
    }
}
