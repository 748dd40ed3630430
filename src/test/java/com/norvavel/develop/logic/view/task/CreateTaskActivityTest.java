/*
 * Creates tasks through CreateTaskActivity with three strategies and checks what the shared server
 * stores: a creator's task of a given type, a dispatcher's task with an executor, and a voice task
 * being completed. Each test logs in, launches the screen from that login, picks seats by their
 * shown names, commits, and waits for the screen to finish before reading the record. A last test
 * calls the normal and dispatch strategy objects directly. The helpers find views by text, pick
 * list-dialog items, and read seat names, selected seat ids and records by remarks.
 */
package com.norvavel.develop.logic.view.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.task.adapter.CommonSeatAdapter;
import com.norvavel.develop.logic.view.task.strategy.DispatchTaskStrategyImpl;
import com.norvavel.develop.logic.view.task.strategy.NormalTaskStrategyImpl;
import com.norvavel.develop.stubserver.TaskRecord;
import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;
import com.norvavel.develop.transport.data.pojo.task.TaskType;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateTaskActivityTest {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    /** A creator's task of a type, a common start seat, an end seat from the area/room picker. */
    @Test
    public void creatorCreatesTaskOfAType() {
        Activity login = TestEnv.login("creator", "123456");
        TaskType type = new TaskType();
        type.setId("c1");
        type.setName("标本运送");
        CreateTaskActivity activity = TaskFixtures.launch(CreateTaskActivity.class,
                () -> CreateTaskActivity.startNormal(login, type));
        RecyclerView rvStart = activity.findViewById(R.id.rv_start_location);
        RecyclerView rvEnd = activity.findViewById(R.id.rv_end_location);
        TestEnv.waitFor("common seats", () -> names(rvStart).size() == 4);
        assertEquals("标本运送", ((TextView) activity.findViewById(R.id.tv_task_type)).getText().toString());
        // A normal task has its type fixed, so the dispatch choice group is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rg_task_dispatch).getVisibility());

        click(rvStart, "急诊科");
        // The picker lists the login's areas, so it is only opened after they have loaded.
        TestEnv.waitFor("the areas of the login", () -> activity.mGlobalData.getAreaList() != null);
        click(rvEnd, "更多");
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // An area is chosen first, then a room in it; confirming selects only that room in the end
        // list.
        click(picker, "医技楼");
        click(picker, "病理科");
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of("r304"), ids(rvEnd));
        ((EditText) activity.findViewById(R.id.edt_remark)).setText("x901 轮椅");
        activity.findViewById(R.id.btn_commit).performClick();

        // Finishing is taken as the sign that the commit went through.
        TestEnv.waitFor("the new task", activity::isFinishing);
        TaskRecord task = byRemarks("x901 轮椅");
        // The record keeps the creator u2, the type name, status 1 and the seats picked.
        assertEquals("u2", task.creatorId);
        assertEquals("标本运送", task.className);
        assertEquals(1, task.status);
        assertEquals("r103", task.startSeats.get(0).seatId);
        assertEquals("r304", task.endSeats.get(0).seatId);
    }

    /** Dispatch strategy: a dispatcher chooses the type and an executor; both are required. */
    @Test
    public void dispatcherCreatesTaskForAnExecutor() {
        Activity login = TestEnv.login("dispatcher", "123456");
        CreateTaskActivity activity = TaskFixtures.launch(CreateTaskActivity.class,
                () -> CreateTaskActivity.startWithDispatch(login));
        // The dispatch strategy changes the title and shows the dispatch choice group.
        assertNotNull(TaskFixtures.shown(activity.findViewById(R.id.v_title), "派发任务"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rg_task_dispatch).getVisibility());
        activity.findViewById(R.id.btn_commit).performClick();
        // Committing with no type is refused with a toast before anything else is checked.
        assertEquals("请选择任务类型", TestEnv.latestToast());

        choose(activity.findViewById(R.id.tip_task_type), 1);
        RecyclerView rvStart = activity.findViewById(R.id.rv_start_location);
        RecyclerView rvEnd = activity.findViewById(R.id.rv_end_location);
        // Seats are awaited only after the type is picked.
        TestEnv.waitFor("common seats", () -> names(rvEnd).size() == 4);
        click(rvStart, "门诊药房");
        click(rvEnd, "骨科病区");
        activity.findViewById(R.id.btn_commit).performClick();
        // Seats alone are not enough: without an executor the commit is refused with a second
        // toast.
        assertEquals("请选择执行人", TestEnv.latestToast());

        choose(activity.findViewById(R.id.tv_dispatch_people), 1);
        ((EditText) activity.findViewById(R.id.edt_remark)).setText("x902");
        activity.findViewById(R.id.btn_commit).performClick();

        TestEnv.waitFor("the new task", activity::isFinishing);
        TaskRecord task = byRemarks("x902");
        assertEquals("药品运送", task.className);
        assertEquals("u5", task.executorId);
        // The second executor in the dialog is u5, and a task given an executor is stored with
        // status 3.
        assertEquals(3, task.status);
    }

    /** Complete strategy: a voice task keeps its seats chosen, gets a type, and opens for grabbing. */
    @Test
    public void completingVoiceTaskFillsTypeAndSeats() {
        // The record is changed after it is made (class id 0, the voice type name and no end
        // seats), so completing must supply both a type and an end seat.
        TaskRecord voice = TaskFixtures.task("x903", 2, "");
        voice.taskClassId = "0";
        voice.className = "语音任务";
        voice.endSeats.clear();
        Activity login = TestEnv.login("dispatcher", "123456");
        CreateTaskActivity activity = TaskFixtures.launch(CreateTaskActivity.class,
                () -> CreateTaskActivity.startComplete(login, "x903", ""));
        RecyclerView rvStart = activity.findViewById(R.id.rv_start_location);
        RecyclerView rvEnd = activity.findViewById(R.id.rv_end_location);
        // Three start names show that the task has loaded; its two start seats come already
        // selected and no type is shown.
        TestEnv.waitFor("the voice task", () -> names(rvStart).size() == 3);
        assertNotNull(TaskFixtures.shown(activity.findViewById(R.id.v_title), "完善任务"));
        assertEquals(List.of("r103", "r201"), ids(rvStart));
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_task_type)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_play_voice).getVisibility());

        choose(activity.findViewById(R.id.tip_task_type), 0);
        TestEnv.waitFor("common seats", () -> names(rvEnd).size() == 3);
        // After a type is picked, the start list shows the common seats again, ending with the
        // entry that opens the picker.
        assertEquals(List.of("急诊科", "心内科病区", "骨科病区", "更多"), names(rvStart));
        click(rvEnd, "检验科");
        // Choosing grab mode is why the stored executor is empty.
        activity.findViewById(R.id.rb_set_vie).performClick();
        activity.findViewById(R.id.btn_commit).performClick();

        // The wait reads the record itself: status 1 after completion, with the new type and end
        // seat r301 and both start seats kept.
        TestEnv.waitFor("the completed task", () -> voice.status == 1);
        assertEquals("标本运送", voice.className);
        assertEquals("r301", voice.endSeats.get(0).seatId);
        assertEquals("", voice.executorId);
        assertEquals(2, voice.startSeats.size());
    }

    /** What the normal and dispatch strategies show and send. */
    @Test
    public void strategyRules() {
        TaskType type = new TaskType();
        type.setId("c2");
        NormalTaskStrategyImpl normal = new NormalTaskStrategyImpl(type);
        normal.setExecutorID("u3");
        assertFalse(normal.displayTypeSelectView());
        assertEquals("c2", normal.getTaskTypeID());
        assertEquals("", normal.executorID());
        assertEquals("新建任务", normal.getTitle(RuntimeEnvironment.getApplication()));

        DispatchTaskStrategyImpl dispatch = new DispatchTaskStrategyImpl();
        assertTrue(dispatch.displayTypeSelectView());
        assertEquals("", dispatch.executorID());
        dispatch.setExecutorID("u3");
        assertEquals("u3", dispatch.executorID());
        dispatch.setVie(true);
        assertEquals("", dispatch.executorID());
        dispatch.setVie(false);
        assertEquals("u3", dispatch.executorID());
    }

    private static void click(View root, String text) {
        // Waits until a view with the text exists, since the lists fill asynchronously, then
        // clicks it.
        TestEnv.waitFor(text, () -> TaskFixtures.shown(root, text) != null);
        TaskFixtures.shown(root, text).performClick();
        TestEnv.waitFor("the click", () -> true);
    }

    /** Taps the view and picks an item of the list dialog it opens. */
    private static void choose(View view, int item) {
        // Clearing old dialogs keeps an earlier one from satisfying the wait; a ProgressDialog
        // shown while loading is not the list.
        ShadowAlertDialog.reset();
        view.performClick();
        TestEnv.waitFor("the list", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (ChooseSeat seat : ((CommonSeatAdapter) list.getAdapter()).getDataList()) {
            names.add(seat.getName());
        }
        return names;
    }

    /** The chosen seats. */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (ChooseSeat seat : ((CommonSeatAdapter) list.getAdapter()).getDataList()) {
            if (seat.isSelect()) {
                ids.add(seat.getSeatId());
            }
        }
        return ids;
    }

    private static TaskRecord byRemarks(String remarks) {
        // Returns the first record whose remarks match, and fails the test when none does.
        for (TaskRecord task : TestEnv.server().tasks) {
            if (remarks.equals(task.remarks)) {
                return task;
            }
        }
        throw new AssertionError("no task " + remarks);
    }
}
