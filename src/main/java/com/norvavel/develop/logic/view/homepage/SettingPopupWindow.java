/*
 * Builds a wrap-content popup from popup_setting; the caller decides where it appears. A tap on
 * the software-setting entry closes the popup and starts the settings screen from the given
 * activity.
 */
package com.norvavel.develop.logic.view.homepage;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norvavel.develop.logic.R;

/**
 * The receiver homepage's settings menu; its one entry opens SettingActivity.
 */
public class SettingPopupWindow extends PopupWindow {
    public SettingPopupWindow(FragmentActivity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_setting, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup needs a background for outside touches to dismiss it; on older Android
        // versions a popup without a background ignores them.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        view.findViewById(R.id.tv_software_setting).setOnClickListener(v -> {
            // Dismissed first, so the popup is gone when the user comes back from settings.
            dismiss();
            SettingActivity.start(activity);
        });
    }
}
