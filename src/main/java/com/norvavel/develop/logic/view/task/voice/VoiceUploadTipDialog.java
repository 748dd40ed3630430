package com.norvavel.develop.logic.view.task.voice;

import android.support.v4.app.DialogFragment;

/**
 * SKELETON (foundation): the members that CreateTaskHomepageFragment calls; written by its issue.
 */
public class VoiceUploadTipDialog extends DialogFragment {
    public static VoiceUploadTipDialog newInstance(String filePath, String message, boolean showPlay) {
        return new VoiceUploadTipDialog();
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
    }

    public interface ConfirmCallback {
        void confirm();
    }
}
