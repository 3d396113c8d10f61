/*
 * Process-wide event bus built on a lazily created singleton that wraps a serialized
 * PublishProcessor. Because it is serialized, post may be called from any thread, and each event
 * reaches only the subscribers present at that moment. Consumers select events by class through
 * eventsOf. subscribeIntent delivers Intents to an EventReceiver on the Android main thread.
 */
package app.event;

import android.content.Intent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 基于RxJava实现的事件总线
 */
public class RxBus {
    private final FlowableProcessor<Object> processor = PublishProcessor.create().toSerialized();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RxBus instance;

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus get() {
        return getInstance();
    }

    public static RxBus getDefault() {
        return getInstance();
    }


    //RxBus核心功能发射器
    public void post(Object event) {
        processor.onNext(event);
    }

    public void subscribeIntent(EventReceiver<Intent> subscriber) {
        eventsOf(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //RxBus的核心功能需求，过滤指定类型的事件
    public <T> Flowable<T> eventsOf(Class<T> eventType) {
        return processor.ofType(eventType);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return eventsOf(eventType);
    }


}
