package com.norvavel.develop.logic.view.task.voice;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * SKELETON (foundation): the members that CreateTaskHomepageFragment calls; written by its issue.
 */
public class VoiceInputPopupWindow extends PopupWindow {
    public VoiceInputPopupWindow(FragmentActivity activity, RecordDone recordDone) {
        super(activity);
    }

    public void show(View anchor) {
    }

    public interface RecordDone {
        void done(String filePath);
    }
}
