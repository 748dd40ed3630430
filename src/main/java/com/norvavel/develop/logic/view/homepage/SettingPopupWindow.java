package com.norvavel.develop.logic.view.homepage;

import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;

/**
 * SKELETON (foundation): the constructor that GetTaskHomepageFragment calls; written by its issue.
 */
public class SettingPopupWindow extends PopupWindow {
    public SettingPopupWindow(FragmentActivity activity) {
        super(activity);
    }
}
