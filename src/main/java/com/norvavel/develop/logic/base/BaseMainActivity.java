/*
 * Sets activity_main as the content in onCreate. In onPostCreate, which follows the subclass's
 * onCreate, it removes restored tab fragments, adds the homepage and a hidden Mine fragment, and
 * wires the radio group to showTab before calling init. showTab swaps which fragment shows in
 * fl_container and keeps the create-task button's state across the swap. Subclasses call the push
 * bind and unbind methods themselves.
 */
package com.norvavel.develop.logic.base;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.LogUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.bluetooth.TransportBluetoothManager;
import com.norvavel.develop.logic.databinding.ActivityMainBinding;

import java.util.List;

import javax.inject.Inject;

/**
 * The main screen's frame: activity_main with the homepage and Mine as two tabs of a bottom bar,
 * and the push account bound to the logged-in user. The tabs are built after the subclass's
 * onCreate, so a subclass that finishes there gets no tabs.
 */
public abstract class BaseMainActivity extends BaseActivity {
    /**
     * These tags let onPostCreate find fragments that the system restored, so it can remove them.
     */
    private static final String TAG_HOMEPAGE = "homepage";
    private static final String TAG_MINE = "mine";

    /**
     * Filled during BaseActivity.onCreate, so a subclass can use it in its own onCreate after
     * calling super. It is the single instance from AppModule.
     */
    @Inject
    protected TransportBluetoothManager mBluetoothManager;

    private ActivityMainBinding mBinding;
    private Fragment mHomepage;
    private Fragment mMine;
    /**
     * What the subclass made of the create-task button; it is hidden while Mine shows.
     */
    private int mCreateTaskVisibility;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after injection. A subclass reaches this binding only through init(), which is
        // called from onPostCreate.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass that called finish() in onCreate stops here, so getFragmentList,
        // getMineFragment and init are never called for it.
        if (isFinishing()) {
            return;
        }
        List<Fragment> fragmentList = getFragmentList();
        // Only the first fragment is used. An empty list leaves the homepage tab without a
        // fragment, and the activity then adds only Mine.
        mHomepage = fragmentList.isEmpty() ? null : fragmentList.get(0);
        // Must not be null, because it is added and hidden unconditionally below.
        mMine = getMineFragment();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments the system restored are dropped: the lists are built anew for the current user.
        for (String tag : new String[]{TAG_HOMEPAGE, TAG_MINE}) {
            Fragment old = manager.findFragmentByTag(tag);
            if (old != null) {
                transaction.remove(old);
            }
        }
        if (mHomepage != null) {
            transaction.add(R.id.fl_container, mHomepage, TAG_HOMEPAGE);
        }
        // Mine starts hidden, so the homepage shows first. commitNow applies the transaction at
        // once, so both fragments exist before init runs and before showTab's own transactions.
        transaction.add(R.id.fl_container, mMine, TAG_MINE).hide(mMine).commitNow();

        // Any change of checked button sets the tab: rb_mine shows Mine, and every other button
        // shows the homepage.
        mBinding.rgTab.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId == R.id.rb_mine));
        init(mBinding);
        // A screen rebuilt (e.g. turned) on the Mine tab has it checked again.
        if (mBinding.rbMine.isChecked()) {
            // The checked state was restored before the listener was set, so the listener never
            // saw it; this call replays it.
            showTab(true);
        }
    }

    /**
     * The homepage is touched only when there is one. Moving to Mine first saves the button's
     * visibility and then hides the button. Moving back restores the saved value, so a button the
     * subclass made GONE stays GONE. Unlike onPostCreate's commitNow, commit() here is applied
     * later.
     */
    private void showTab(boolean mine) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mHomepage != null) {
            if (mine) {
                transaction.hide(mHomepage);
            } else {
                transaction.show(mHomepage);
            }
        }
        if (mine) {
            transaction.show(mMine);
            mCreateTaskVisibility = mBinding.btnCreateTask.getVisibility();
            mBinding.btnCreateTask.setVisibility(View.GONE);
        } else {
            transaction.hide(mMine);
            mBinding.btnCreateTask.setVisibility(mCreateTaskVisibility);
        }
        transaction.commit();
    }

    /**
     * Binds the push channel to the account, so that pushes for this user reach this device.
     */
    protected void bindPushAccount(String account) {
        // Both callbacks only log the result. A failed bind is neither retried nor reported to the
        // user.
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("bind push account success: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.e("bind push account failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Unbinds whatever account the device's push channel holds, with the same log-only callbacks.
     */
    protected void unbindPushAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("unbind push account success: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.e("unbind push account failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * The homepage (the first fragment is shown in the homepage tab).
     */
    protected abstract List<Fragment> getFragmentList();

    /**
     * Must return a fragment on every call, because onPostCreate adds it without checking for
     * null.
     */
    protected abstract Fragment getMineFragment();

    /**
     * Runs once the tabs are in place.
     */
    protected abstract void init(ActivityMainBinding binding);
}
