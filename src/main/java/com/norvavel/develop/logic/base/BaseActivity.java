/*
 * Injects each activity's @Inject fields through Dagger at the start of onCreate and exposes
 * mFragmentInjector, so hosted fragments can inject themselves on attach. One progress dialog per
 * activity is created lazily and reused by showProgress and dismissProgress, including calls made
 * from BaseFragment.
 */
package com.norvavel.develop.logic.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * Base of the app's activities: Dagger injection before onCreate returns, injection of the
 * fragments they host, lifecycle-bound Rx and a progress dialog.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements HasSupportFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> mFragmentInjector;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreate. super.onCreate can reattach restored
        // fragments, and their onAttach asks this activity for mFragmentInjector, which would
        // otherwise still be null.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return mFragmentInjector;
    }

    /**
     * Builds the dialog on first use and reuses it afterwards. It is not cancelable, so back and
     * outside taps cannot close it; only dismissProgress does.
     */
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
