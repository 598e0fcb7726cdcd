/*
 * Runs posted Runnables on one background-priority thread that is started on first use and shared
 * by the whole process. post gets the Handler through double-checked locking on the class, so all
 * Runnables queue on the same Looper and run one after another in posting order.
 */
package com.test.umeng.account;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class ServerHandlerThread extends HandlerThread {

    volatile public static Handler sHandler; // this handler
    volatile public static ServerHandlerThread sHandlerThread; // static ref for thread instance

    public ServerHandlerThread() {
        super("ServerHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static void post(Runnable r){
        getInstance().post(r);
    }

    private static Handler getInstance() {

        if (sHandler == null) {
            synchronized(ServerHandlerThread.class){
                // The second check inside the lock stops two callers that both saw null from
                // starting two threads.
                if(sHandler == null){
                    sHandlerThread = new ServerHandlerThread();

                    // start it
                    sHandlerThread.start();

                    // create handler
                    sHandler = new Handler(sHandlerThread.getLooper());
                }
            }
        }

        return sHandler;
    }
}
