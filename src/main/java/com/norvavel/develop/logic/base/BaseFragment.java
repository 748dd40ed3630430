/*
 * Gives each fragment Dagger injection on attach and a data binding view. onCreateView inflates
 * getContentView() as a binding of type T, hands it to initView and returns its root. The progress
 * methods forward to the host, but only when that host is a BaseActivity, so in other hosts they
 * do nothing.
 */
package com.norvavel.develop.logic.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * Base of the app's fragments: Dagger injection on attach, the layout of getContentView() bound
 * and handed to initView, lifecycle-bound Rx and the host activity's progress dialog.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends RxFragment {

    @Override
    public void onAttach(Context context) {
        // Happens before super.onAttach, so injected fields are ready for everything that follows.
        // The host must implement HasSupportFragmentInjector, and the fragment type must be
        // declared in a module such as MainActivityModule.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. A layout unknown to DataBinderMapper yields a null binding, and
        // getRoot then throws.
        T binding = DataBindingUtil.inflate(inflater, getContentView(), container, false);
        initView(binding);
        return binding.getRoot();
    }

    @LayoutRes
    protected abstract int getContentView();

    protected abstract void initView(T binding);

    /**
     * Also does nothing before attach or after detach, when getActivity() returns null.
     */
    public void showProgress() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress();
        }
    }

    public void dismissProgress() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        }
    }
}
