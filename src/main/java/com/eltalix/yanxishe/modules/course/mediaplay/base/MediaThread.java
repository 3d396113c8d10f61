/*
 * Drives a one-second tick. On each tick it asks the listener for a duration model and passes it
 * to CourseDurationTimer.addDuration off the main thread, then calls onTick on the main thread.
 * start installs the listener and subscribes only if no subscription is live; stop disposes the
 * subscription, clears the listener and releases the timer. The tick work and the clearing in stop
 * both lock on this instance, so once stop has cleared the listener no later tick adds duration.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

import duration.CourseDurationTimer;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * @see CourseDurationTimer
 */
public class MediaThread implements Serializable {

    private String TAG = "MediaThread";
    /**
     * Null or disposed means no tick is running; start checks this before subscribing.
     */
    private Disposable mDisposable;
    /**
     * Volatile because callers write it while the background tick reads it.
     */
    private volatile OnMediaThreadListener mOnMediaThreadListener;

    public void start(OnMediaThreadListener listener) {
        mOnMediaThreadListener = listener;

        // A second start while ticking only swaps the listener and keeps the existing schedule.
        if (mDisposable == null || mDisposable.isDisposed()) {
            // Emits 0, 1, 2 and so on, once per second, so five seconds yield five addDuration
            // calls when a model is returned each time. Ticks that onBackpressureLatest drops
            // while the main thread lags never reach map, so they add no duration.
            mDisposable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                    .onBackpressureLatest()
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            synchronized (MediaThread.this) {
                                CourseDurationModel durationModel = null;
                                // Read once into a local so the check and the call see the same
                                // listener even if start swaps the field meanwhile.
                                OnMediaThreadListener listener = mOnMediaThreadListener;
                                if (listener != null) {
                                    durationModel = listener.getDurationModel();
                                }
                                if (durationModel != null) {
                                    CourseDurationTimer.addDuration(durationModel);
                                }
                            }
                            return aLong;
                        }
                    })
                    .subscribeOn(Schedulers.computation()) // 计算线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            notifyTick();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error ends the subscription and leaves it disposed, so the next
                            // start subscribes anew.
                            KLogger.logThrowableNamed(TAG, "MediaThread轮询异常", throwable);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            KLogger.logDebugText("结束");
                        }
                    });
        }
    }

    public void stop() {
        KLogger.logEvent(TAG, "线程结束");

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        synchronized (this) {
            mOnMediaThreadListener = null;
            CourseDurationTimer.release();
        }
    }

    private void notifyTick() {
        if (mOnMediaThreadListener != null) {
            mOnMediaThreadListener.onTick();
        }
    }

    public interface OnMediaThreadListener {
        void onTick();

        CourseDurationModel getDurationModel();
    }
}
