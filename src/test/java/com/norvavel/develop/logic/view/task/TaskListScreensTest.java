/*
 * Logs in as the creator and opens three screens in turn through TaskFixtures.launch: the task
 * statistics, the task type list and the list of all tasks. Expected values come from the server's
 * own task list, filtered to creator u2. The checks therefore follow whatever that list is seeded
 * with rather than fixed counts.
 */
package com.norvavel.develop.logic.view.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.homepage.adapter.TaskAdapter;
import com.norvavel.develop.logic.view.statistics.TaskStatisticsActivity;
import com.norvavel.develop.stubserver.TaskRecord;
import com.norvavel.develop.transport.data.pojo.task.TaskType;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskListScreensTest {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    /** The creator's statistics, task types (a type opens the create screen) and all tasks. */
    @Test
    public void statisticsTypesAndAllTasks() {
        Activity login = TestEnv.login("creator", "123456");
        // The creator's tasks sorted newest launch first. The all-tasks screen is expected to show
        // this order, and fixture tasks launched by u6 never enter it.
        List<TaskRecord> mine = TestEnv.server().tasks.stream().filter(t -> "u2".equals(t.creatorId))
                .sorted(Comparator.comparing((TaskRecord t) -> t.launchTime).reversed()).collect(Collectors.toList());

        TaskStatisticsActivity statistics = TaskFixtures.launch(TaskStatisticsActivity.class,
                () -> TaskStatisticsActivity.start(login));
        RecyclerView rvStatistics = statistics.findViewById(R.id.rv_statistics);
        TestEnv.waitFor("the statistics", () -> TaskFixtures.shown(rvStatistics, "药品运送") != null);
        // The row is taken as the parent of the view that shown returns; the count views are
        // looked up inside it.
        View row = (View) TaskFixtures.shown(rvStatistics, "药品运送").getParent();
        long drugTasks = mine.stream().filter(t -> "药品运送".equals(t.className)).count();
        // Tasks of that type at status 7 are the ones the row is expected to count as done.
        long drugDone = mine.stream().filter(t -> "药品运送".equals(t.className) && t.status == 7).count();
        assertEquals(String.valueOf(drugTasks), ((TextView) row.findViewById(R.id.tv_task_num)).getText().toString());
        assertEquals(String.valueOf(drugDone), ((TextView) row.findViewById(R.id.tv_done_num)).getText().toString());

        TaskTypeActivity types = TaskFixtures.launch(TaskTypeActivity.class, () -> TaskTypeActivity.start(login));
        ExpandableListView typeList = types.findViewById(R.id.elv_task_type);
        // Waits for 8 flat rows, groups and children together, once the types have loaded.
        TestEnv.waitFor("the types", () -> typeList.getCount() == 8);
        // A child click starts CreateTaskActivity with the chosen TaskType as a serializable
        // extra. Flat position 4 is expected to be type c5.
        typeList.performItemClick(null, 4, 0);
        Intent create = shadowOf(types).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("c5", ((TaskType) create.getSerializableExtra(CreateTaskActivity.KEY_TASK_TYPE)).getId());

        AllTaskListActivity all = TaskFixtures.launch(AllTaskListActivity.class, () -> AllTaskListActivity.start(login));
        RecyclerView rvTask = all.findViewById(R.id.rv_task);
        TaskAdapter adapter = (TaskAdapter) rvTask.getAdapter();
        // The first page holds 10 tasks. Its first and tenth entries must match the creator's
        // newest and tenth-newest tasks.
        TestEnv.waitFor("the first page", () -> adapter.getDataList().size() == 10);
        assertEquals(mine.get(0).taskCode, adapter.getDataList().get(0).getTaskCode());
        assertEquals(mine.get(9).taskCode, adapter.getDataList().get(9).getTaskCode());
    }
}
