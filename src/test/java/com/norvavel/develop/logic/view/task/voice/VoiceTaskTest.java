/*
 * Checks the creator's hold-to-talk voice button on the homepage by sending touch events to
 * ib_voice_input. A press opens VoiceInputPopupWindow, whose private mRecorder is reached by
 * reflection to read its shadow state. Release closes the popup and shows VoiceUploadTipDialog,
 * found as child fragment voice_play of the homepage fragment. Confirming uploads the file and
 * creates the task, which the test finds by the file name at the end of voiceUrl. Storage and
 * playback are set up before each test, and screens are closed after it.
 */
package com.norvavel.develop.logic.view.task.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.stubserver.PlatformServer;
import com.norvavel.develop.stubserver.TaskRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The creator's voice button records while held, asks to confirm on release and creates
 * a voice task from the uploaded recording.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTaskTest {
    private static PlatformServer sServer;
    private MainActivity mMain;
    private View mButton;

    @BeforeClass
    public static void startServer() {
        sServer = TestEnv.server();
    }

    @After
    public void closeScreens() {
        // Closes the screens a test opened so they do not remain while the next test runs.
        TestEnv.closeScreens();
    }

    @Before
    public void mountStorageAndPlayAnySound() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every source is reported as 1000 ms long with no preparation delay, so the dialog's
        // player can start on any file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void openCreatorHomepage() {
        mMain = TestEnv.openMain("creator");
        // Queued main-thread work is run before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        mButton = mMain.findViewById(R.id.ib_voice_input);
    }

    private void touch(int action) {
        // A one-off event at 0,0. It is recycled after dispatch, and the looper is idled so any
        // work it posts runs before the checks.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        mButton.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VoiceUploadTipDialog confirmDialog() {
        Fragment homepage = mMain.getSupportFragmentManager().findFragmentByTag("homepage");
        // Returns null when no dialog was shown, which the permission test relies on.
        return (VoiceUploadTipDialog) homepage.getChildFragmentManager().findFragmentByTag("voice_play");
    }

    @Test
    public void holdRecordsReleaseAsksAndConfirmCreatesVoiceTask() throws Exception {
        // Record permission is granted before the homepage is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openCreatorHomepage();

        touch(MotionEvent.ACTION_DOWN);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup keeps its MediaRecorder in a private field; reflection reaches it so its
        // shadow can report state and audio source.
        Field recorderField = VoiceInputPopupWindow.class.getDeclaredField("mRecorder");
        recorderField.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) recorderField.get(popup));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());

        touch(MotionEvent.ACTION_UP);
        assertFalse(popup.isShowing());
        // Release must stop and free the recorder, and the dialog must get the same output path as
        // its filePath argument.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        VoiceUploadTipDialog dialog = confirmDialog();
        assertNotNull(dialog);
        String path = recorder.getOutputPath();
        assertEquals(path, dialog.getArguments().getString("filePath"));
        // The shadow recorder writes no audio; the recording's bytes are put in its file here.
        byte[] voice = {1, 2, 3, 4, 5};
        // Five known bytes, so the uploaded file on the server can be compared byte for byte.
        Files.write(new File(path).toPath(), voice);

        TextView play = dialog.getView().findViewById(R.id.tv_play);
        play.performClick();
        // A click on play switches the label to the playing text; this works because any source
        // plays under the media info set before the test.
        assertEquals(mMain.getString(R.string.playing), play.getText().toString());

        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        TestEnv.waitFor("the voice task", () -> mMain.getString(R.string.create_success).equals(TestEnv.latestToast()));
        String name = new File(path).getName();
        TaskRecord task = null;
        for (TaskRecord t : sServer.tasks) {
            // The voice URL ends in the recording's file name; if several do, the last match wins.
            if (t.voiceUrl != null && t.voiceUrl.endsWith("/" + name)) {
                task = t;
            }
        }
        assertNotNull(task);
        assertEquals("u2", task.creatorId);
        assertEquals(2, task.status);
        // The server keys files by the part of the URL after baseUrl and files/.
        assertArrayEquals(voice, sServer.files.get(task.voiceUrl.substring(sServer.baseUrl().length() + "files/".length())));
    }

    @Test
    public void withoutRecordPermissionNothingRecordsAndItIsAsked() {
        openCreatorHomepage();
        // The homepage asks once when it is built; the user declines.
        shadowOf(mMain).receiveResult(nextPermissionAsk(), Activity.RESULT_CANCELED, null);

        touch(MotionEvent.ACTION_DOWN);
        // With record permission missing, a press shows no popup and starts a new request for
        // RECORD_AUDIO alone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                nextPermissionAsk().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));

        touch(MotionEvent.ACTION_UP);
        // With nothing recorded, release shows no confirm dialog.
        assertNull(confirmDialog());
    }

    private Intent nextPermissionAsk() {
        Intent intent;
        // Skips other started activities until it reaches the permission request intent, and fails
        // if none is left.
        do {
            intent = shadowOf(mMain).getNextStartedActivity();
            assertNotNull("no permission asked", intent);
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }
}
