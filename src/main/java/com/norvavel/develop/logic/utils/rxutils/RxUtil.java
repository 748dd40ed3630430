/*
 * Combines SchedulersCompat's io/main-thread scheduling with unsubscription on the owner's
 * lifecycle, so a screen needs one compose call per request.
 */
package com.norvavel.develop.logic.utils.rxutils;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.ObservableTransformer;

/**
 * Io thread for the work, main thread for the results, and the subscription ends with the
 * lifecycle of the activity or fragment that made it.
 */
public class RxUtil {
    /**
     * The provider is a raw type, so its bindToLifecycle call is unchecked and the type argument
     * is given explicitly.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applyUnitaryTransformer(LifecycleProvider provider) {
        return upstream -> upstream.compose(SchedulersCompat.<T>applyIoSchedulers())
                .compose(provider.<T>bindToLifecycle());
    }
}
