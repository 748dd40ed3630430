/*
 * A popup that records from the microphone for as long as it is shown. show() places it over the
 * anchor and starts a new MediaRecorder writing to a fresh file; dismiss() stops the recorder and
 * either passes the file path to RecordDone or deletes the file. The recorder and path are state
 * shared by the two calls, so show() must come before dismiss(), and each show() begins a new
 * file.
 */
package com.norvavel.develop.logic.view.task.voice;

import android.media.MediaRecorder;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.PathUtils;
import com.norvavel.develop.logic.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Shown while the voice button is held: records the microphone into a file from show() on and
 * hands the file to RecordDone when dismissed (the button released).
 */
public class VoiceInputPopupWindow extends PopupWindow {
    private final RecordDone mRecordDone;
    private MediaRecorder mRecorder;
    private String mFilePath;

    public VoiceInputPopupWindow(FragmentActivity activity, RecordDone recordDone) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_voice_input, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecordDone = recordDone;
        // Not touchable, so the held button keeps the gesture and gets the release.
        setTouchable(false);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Recordings go in a "voice" folder of the app's external cache; mkdirs does nothing if
        // the folder already exists, and a random UUID name keeps each recording apart.
        File dir = new File(PathUtils.getExternalAppCachePath(), "voice");
        dir.mkdirs();
        mFilePath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder and output
        // file, all before prepare(); any other order throws IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // If the recorder cannot start, it is released and set to null, so a later dismiss()
            // only closes the popup and calls no RecordDone.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Stops the recording; a recording too short to hold any data is dropped.
     */
    @Override
    public void dismiss() {
        // The popup closes first, whatever then happens to the recording.
        super.dismiss();
        if (mRecorder == null) {
            return;
        }
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was recorded yet.
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        // Only a recording that stopped cleanly reaches RecordDone; otherwise the partial file is
        // deleted so it is not left in the cache.
        if (recorded) {
            mRecordDone.done(mFilePath);
        } else {
            new File(mFilePath).delete();
        }
    }

    public interface RecordDone {
        void done(String filePath);
    }
}
