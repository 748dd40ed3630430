/*
 * One static instance wraps a serialized PublishSubject, so send may be called from any thread.
 * observer filters that shared stream by class, and the filter also lets through subclasses of the
 * given type.
 */
package com.norvavel.develop.transport.utils.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: observers get the events of their type sent after they subscribe.
 */
public class RxBus {
  private static final RxBus INSTANCE = new RxBus();
  private final Subject<Object> mBus = PublishSubject.create().toSerialized();

  public static RxBus getInstance() {
    return INSTANCE;
  }

  public void send(Object event) {
    mBus.onNext(event);
  }

  public <T> Observable<T> observer(Class<T> eventType) {
    return mBus.ofType(eventType);
  }
}
