/*
 * Gives a transformer that subscribes upstream on the io scheduler and delivers items and terminal
 * events on the Android main thread, so callbacks may touch views.
 */
package com.norvavel.develop.logic.utils.rxutils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on an io thread, results on the main thread.
 */
public class SchedulersCompat {
    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
