/*
 * View and device helpers plus one shared background thread. postDelayed starts a looper thread on
 * first use, or again after it dies, then queues work on that thread's handler. post and
 * fetchAdvertisingId use that thread too, so their tasks run one at a time in queue order, off the
 * main thread.
 */
package com.bridavex.common.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bridavex.common.AppContext;

public class UiUtils {
    private static WorkerThread worker;

    /**
     * The result is truncated toward zero: 10 dp at density 2.625 gives 26.25, which becomes 26.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = AppContext.getInstance().getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Takes hex digits without the leading '#', such as "ff0000" or "80ff0000".
     */
    public static int parseColor(String color) {
        return Color.parseColor("#" + color);
    }

    /**
     * The advertising ID lookup blocks, so it runs on the worker thread, and the callback runs
     * there too. An exception thrown inside onSuccess is also passed to onFailure.
     */
    public static void fetchAdvertisingId(final Context context, final ResultCallback<String> callback) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                    callback.onSuccess(adInfo.getId());
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }, 0);
    }

    public static void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Analytics.reportException(e);
        }
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * Synchronized so that concurrent callers cannot start two workers. The delay is in
     * milliseconds; zero or less posts the task to run without delay.
     */
    public static synchronized void postDelayed(Runnable runnable, long delay) {
        if (worker == null || !worker.isAlive()) {
            worker = new WorkerThread();
            worker.start();

            try {
                // The new thread creates its handler only once it is running; this waits until it
                // has done so before the handler is used below.
                while (worker.handler == null) {
                    Thread.sleep(10);
                }
            } catch(Exception e) {
                //ignore
            }
        }

        if (delay > 0) {
            worker.handler.postDelayed(runnable, delay);
        } else {
            worker.handler.post(runnable);
        }
    }

    static class WorkerThread extends Thread {

        /**
         * Volatile so the thread polling in postDelayed sees the handler once the worker assigns
         * it.
         */
        public volatile Handler handler;

        public void run() {
            Looper.prepare();
            if (handler == null) {
                handler = new Handler(Looper.myLooper());
            }
            Looper.loop();
        }
    }

    /**
     * Runnable that passes any Exception from execute to onError, which does nothing unless
     * overridden. A failing task therefore does not end the shared worker's loop.
     */
    public static abstract class SafeTask implements Runnable {
        abstract public void execute() throws Exception;

        public void onError(Exception e) {

        }

        @Override
        public void run() {
            try {
                execute();
            } catch (Exception e) {
                onError(e);
            }
        }
    }
}
