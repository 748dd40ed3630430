/*
 * Exercises the task rows of TaskAdapter as three accounts. The urge, cancel, grab, accept, assign
 * and complete buttons must change the server records and the reloaded rows, and taps on the row
 * or photo area must start the right screens. Voice-note rows are checked for their length label,
 * the play animation and the release of the old player. They are also checked for not writing a
 * late length into a reused row.
 */
package com.norvavel.develop.logic.view.homepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.homepage.Homepages;
import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.logic.view.task.DispatchActivity;
import com.norvavel.develop.logic.view.task.TakeTaskPhotoActivity;
import com.norvavel.develop.logic.view.task.TaskDetailActivity;
import com.norvavel.develop.stubserver.PlatformServer;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;
import com.norvavel.develop.transport.utils.CommonUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TaskAdapterTest extends Homepages {

    /**
     * row scrolls the task into view first, so a row that is off screen can still be clicked.
     */
    private static void click(RecyclerView list, String taskId, int viewId) {
        row(list, taskId).findViewById(viewId).performClick();
    }

    private static String text(RecyclerView list, String taskId, int viewId) {
        return ((TextView) row(list, taskId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void rowButtonsActOnTheTaskAndTheListReloadsWithItsNewStatus() {
        PlatformServer server = TestEnv.server();
        // All five tasks changed by the buttons are snapshotted and restored in finally, since the
        // server is shared by later tests.
        Runnable restore = keep("t1", "t13", "t11", "t3", "t12");
        try {
            MainActivity creator = open("creator");
            RecyclerView list = list(creator);
            TestEnv.waitFor("tasks", () -> shown(list).contains("t13"));
            // The expected urge text is built before the click from the current count plus one.
            String urged = creator.getString(R.string.urge_time, server.task("t1").urgeNum + 1);
            click(list, "t1", R.id.btn_urge);
            TestEnv.waitFor("urged", () -> text(list, "t1", R.id.tv_urge_time).equals(urged));
            click(list, "t13", R.id.btn_cancel);
            TestEnv.waitFor("cancelled", () -> text(list, "t13", R.id.tv_status).equals(CommonUtils.getTaskStatusString(10)));
            assertEquals(creator.getString(R.string.operate_done), TestEnv.latestToast());
            click(list, "t1", R.id.cl_item_view);
            assertEquals(TaskDetailActivity.class.getName(), started(creator));

            MainActivity receiver = open("receiver");
            RecyclerView toDo = list(receiver);
            TestEnv.waitFor("tasks to grab", () -> shown(toDo).contains("t11"));
            click(toDo, "t11", R.id.btn_vie_task);
            // A grabbed task leaves the grab tab, gets u3 as executor and then appears on the
            // second tab.
            TestEnv.waitFor("grabbed", () -> !shown(toDo).contains("t11"));
            assertEquals("u3", server.task("t11").executorId);
            ((TabLayout) receiver.findViewById(R.id.tab_layout)).getTabAt(1).select();
            TestEnv.waitFor("tasks to do", () -> shown(toDo).contains("t11"));
            click(toDo, "t3", R.id.btn_get_task);
            // Status strings come from CommonUtils, so the test compares the same text the row
            // shows.
            TestEnv.waitFor("accepted", () -> text(toDo, "t3", R.id.tv_status).equals(CommonUtils.getTaskStatusString(4)));
            click(toDo, "t4", R.id.ll_take_photo);
            assertEquals(TakeTaskPhotoActivity.class.getName(), started(receiver));

            MainActivity dispatcher = open("dispatcher");
            RecyclerView all = list(dispatcher);
            TestEnv.waitFor("not dispatched", () -> shown(all).contains("t1"));
            click(all, "t1", R.id.btn_assign);
            assertEquals(DispatchActivity.class.getName(), started(dispatcher));
            ((TabLayout) dispatcher.findViewById(R.id.tab_layout)).getTabAt(2).select();
            TestEnv.waitFor("all tasks", () -> shown(all).contains("t12"));
            click(all, "t12", R.id.btn_complete);
            TestEnv.waitFor("completed", () -> text(all, "t12", R.id.tv_status).equals(CommonUtils.getTaskStatusString(7)));
        } finally {
            restore.run();
        }
    }

    @Test
    public void voiceNoteDownloadsShowsItsLengthAndPlaysWithTheAnimation() throws Exception {
        MainActivity creator = open("creator");
        RecyclerView list = list(creator);
        TestEnv.waitFor("voice task", () -> shown(list).contains("t2"));
        // open makes every source report 2000 ms, so the downloaded clip's label reads 2秒.
        TestEnv.waitFor("voice length", () -> text(list, "t2", R.id.tv_voice_time).equals("2秒"));
        click(list, "t2", R.id.v_voice_bg);
        TestEnv.waitFor("playing", () -> ((AnimationDrawable) ((ImageView) row(list, "t2")
                .findViewById(R.id.iv_voice_icon)).getDrawable()).isRunning());
        // Only the tapped row animates; t1's icon stays still.
        assertTrue(!((AnimationDrawable) ((ImageView) row(list, "t1").findViewById(R.id.iv_voice_icon))
                .getDrawable()).isRunning());

        // Stopped and played again: the first clip's player is released.
        Field player = TaskAdapter.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        MediaPlayer first = (MediaPlayer) player.get(list.getAdapter());
        click(list, "t2", R.id.v_voice_bg);
        click(list, "t2", R.id.v_voice_bg);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aVoiceLengthDownloadedAfterItsRowWasReusedStaysOutOfIt() {
        // Waits until t2 is listed and its length has already been fetched once.
        RecyclerView list = list(open("creator"));
        TestEnv.waitFor("voice length", () -> shown(list).contains("t2")
                && text(list, "t2", R.id.tv_voice_time).equals("2秒"));
        TaskAdapter adapter = (TaskAdapter) list.getAdapter();
        TaskItem voice = adapter.getDataList().stream().filter(t -> t.getTaskId().equals("t2")).findFirst().get();
        // The holder is rebound twice, so it moves from t2 to the last item while t2's voice file
        // is still to be downloaded.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, "t2"));
        // Clearing the local path makes the first bind start a download.
        voice.setVoiceLocalPath(null);
        adapter.bindViewHolder(holder, holder.getAdapterPosition());
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        TextView length = holder.itemView.findViewById(R.id.tv_voice_time);
        // The label is cleared so that a length written when the download ends would show; it must
        // stay empty because the holder now shows another task.
        length.setText("");
        TestEnv.waitFor("download", () -> voice.getVoiceLocalPath() != null);
        assertEquals("", length.getText().toString());
    }
}
