/*
 * Runs work on a fixed pool of five background threads or on the main thread. BackgroundTask
 * chains the two: onPreExecute on the main thread, doInBackground on the pool, then onPostExecute
 * with the result back on the main thread.
 */
package com.eltalix.yanxishe.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ThreadUtils 首选executor
 */

public class ThreadUtils {

    private static ExecutorService backgroundExecutor = Executors.newFixedThreadPool(5);
    private static Handler mainHandler;

    public static final boolean isMainThread() {
        Looper looper = Looper.myLooper();
        return (looper != null && looper == Looper.getMainLooper());
    }

    public static void runInBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main looper; otherwise posts to a Handler on the main
        // looper, created on first use.
        if (isMainThread()) {
            runnable.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.post(runnable);
        }
    }


    public static abstract class BackgroundTask<Result> {
        protected Runnable worker;

        public final BackgroundTask<Result> execute() {
            worker = new Runnable() {
                @Override
                public void run() {
                    final Result result = doInBackground();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                }
            };

            // When execute is called on the main thread, onPreExecute runs inline before the
            // worker is submitted. From another thread it is posted instead and may run after
            // doInBackground has started.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onPreExecute();
                }
            });

            runInBackground(worker);
            return this;
        }

        protected abstract Result doInBackground();

        protected void onPreExecute() {
            // do nothing
        }

        protected void onPostExecute(Result result) {
            // do nothing
        }
    }
}
