/*
 * Runs one event bus for the whole process on a PublishSubject. post pushes any object in,
 * toObservable gives each subscriber only events of one class, and rxBusUnbund disposes the
 * subscriptions a screen collected.
 */
package com.welrobex.yixiao.event;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线（RxJava2）
 * post 发送事件，toObservable 按事件类型订阅；不保留粘性事件，订阅之后发送的事件才会收到
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Subject<Object> bus;

    private RxBus() {
        // 序列化，多个线程同时 post 也是安全的
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus getInstance() {
        // This is double-checked locking. The volatile field lets the unlocked first check see a
        // fully built bus. The second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 订阅某一类型的事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType keeps an event when it is an instance of the class, so subscribing to a supertype
        // also receives subtype events.
        return bus.ofType(eventType);
    }

    /**
     * 解除订阅（onDestroy / onDestroyView 中调用）
     */
    public static void rxBusUnbund(CompositeDisposable compositeDisposable) {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
