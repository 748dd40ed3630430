/*
 * Stores title-bar settings fixed once in the constructor. The shorter constructors chain to the
 * full one with a back drawable on the left, no right drawable and no listeners. A tap goes to the
 * given listener when there is one. Otherwise a left tap finishes the activity and a right tap
 * does nothing.
 */
package com.norvavel.develop.logic.base.titlecontroller;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.norvavel.develop.logic.R;

/**
 * A title with a back icon on the left by default; without a left listener the left icon closes
 * the screen it sits on.
 */
public class DefaultTitleController extends BaseTitleController {
    private final String mTitle;
    private final boolean mShowLeft;
    private final boolean mShowRight;
    private final int mLeftIcon;
    private final int mRightIcon;
    private final View.OnClickListener mLeftListener;
    private final View.OnClickListener mRightListener;

    /**
     * Shows the title with the back icon on the left and hides the right icon.
     */
    public DefaultTitleController(String title) {
        this(title, true, false);
    }

    public DefaultTitleController(String title, boolean showLeft, boolean showRight) {
        this(title, showLeft, showRight, R.drawable.title_back, 0, null, null);
    }

    public DefaultTitleController(String title, boolean showLeft, boolean showRight,
                                  @DrawableRes int leftIcon, @DrawableRes int rightIcon,
                                  View.OnClickListener leftListener, View.OnClickListener rightListener) {
        mTitle = title;
        mShowLeft = showLeft;
        mShowRight = showRight;
        mLeftIcon = leftIcon;
        mRightIcon = rightIcon;
        mLeftListener = leftListener;
        mRightListener = rightListener;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean isShowLeft() {
        return mShowLeft;
    }

    @Override
    public boolean isShowRight() {
        return mShowRight;
    }

    @Override
    public int getLeftIcon() {
        return mLeftIcon;
    }

    @Override
    public int getRightIcon() {
        return mRightIcon;
    }

    @Override
    public void onLeftClick(View view) {
        // A given listener replaces the default completely, and the return keeps the screen from
        // also being finished.
        if (mLeftListener != null) {
            mLeftListener.onClick(view);
            return;
        }
        // When the view's context is only a wrapper around the activity rather than the Activity
        // itself, the tap does nothing.
        if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).finish();
        }
    }

    @Override
    public void onRightClick(View view) {
        if (mRightListener != null) {
            mRightListener.onClick(view);
        }
    }
}
