package com.talvovan.nhb.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: posted events reach the current subscribers of their type.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * Serialized so posts from several threads reach subscribers one at a time. A PublishSubject
     * keeps nothing, so an event posted before subscribing is lost.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> observable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
