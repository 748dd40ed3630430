/*
 * A confirmation dialog for a recorded voice file, built through newInstance so that the path, the
 * message and the play option live in its arguments. The play label toggles a MediaPlayer: a
 * player exists only while playing, and stopPlay releases it and restores the label. Completion, a
 * load failure and the view going away all end in stopPlay. Confirm dismisses the dialog and then
 * runs the ConfirmCallback if one was set.
 */
package com.norvavel.develop.logic.view.task.voice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavel.develop.logic.R;

import java.io.IOException;

/**
 * Asks to confirm a recording, which can be played first; confirm calls the ConfirmCallback.
 */
public class VoiceUploadTipDialog extends DialogFragment {
    private static final String ARG_FILE_PATH = "filePath";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_SHOW_PLAY = "showPlay";
    private ConfirmCallback mConfirmCallback;
    private MediaPlayer mMediaPlayer;
    private TextView mTvPlay;

    /**
     * The values go in a Bundle rather than in fields, so the framework can hand them back if it
     * recreates the fragment.
     */
    public static VoiceUploadTipDialog newInstance(String filePath, String message, boolean showPlay) {
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, filePath);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_SHOW_PLAY, showPlay);
        VoiceUploadTipDialog dialog = new VoiceUploadTipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        mConfirmCallback = confirmCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_voice_upload_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_message)).setText(getArguments().getString(ARG_MESSAGE));
        mTvPlay = view.findViewById(R.id.tv_play);
        mTvPlay.setVisibility(getArguments().getBoolean(ARG_SHOW_PLAY) ? View.VISIBLE : View.GONE);
        // A non-null mMediaPlayer is the playing state: a tap while playing stops, and a tap while
        // stopped starts again from the beginning with a new player.
        mTvPlay.setOnClickListener(v -> {
            if (mMediaPlayer != null) {
                stopPlay();
            } else {
                play();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            // With no callback set, confirm only closes the dialog.
            if (mConfirmCallback != null) {
                mConfirmCallback.confirm();
            }
        });
        return view;
    }

    private void play() {
        try {
            // prepare() is synchronous here and loads the local file before start(); on
            // IOException the half-made player is released through stopPlay.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(getArguments().getString(ARG_FILE_PATH));
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(mp -> stopPlay());
            mMediaPlayer.start();
            mTvPlay.setText(R.string.playing);
        } catch (IOException e) {
            stopPlay();
        }
    }

    private void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The label is reset even when nothing was playing, so calling stopPlay twice does no
        // harm.
        mTvPlay.setText(R.string.click_to_play_voice);
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the views go, so playback does not outlive the dialog's
        // layout.
        stopPlay();
        super.onDestroyView();
    }

    public interface ConfirmCallback {
        void confirm();
    }
}
