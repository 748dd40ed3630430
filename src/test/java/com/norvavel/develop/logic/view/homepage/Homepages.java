/*
 * Shared helpers for the homepage tests: open logs in and returns the main screen, while list,
 * shown and server turn the screen and the server into sorted id sets, and waitForShown polls
 * until they match. row, scrollToEnd, pull and tapQuickly act on the list, pagesAsked reads the
 * server's request log, and keep snapshots task records so a test can change them and undo the
 * change in a finally block.
 */
package com.norvavel.develop.logic.view.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.homepage.adapter.TaskAdapter;
import com.norvavel.develop.stubserver.TaskRecord;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the homepage tests: main screens opened by a login (destroyed after each test: the static
 * RxBus outlives the test's application), their lists and the stand-in's tasks.
 */
public abstract class Homepages {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @After
    public void closeScreens() {
        TestEnv.closeScreens();
    }

    /** Logs in and builds the main screen the login starts; every sound plays 2 s. */
    public static MainActivity open(String account) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        return TestEnv.openMain(account);
    }

    /** The screen started next, passing over system requests (switching Bluetooth on). */
    public static String started(Activity activity) {
        Intent intent;
        // Intents with no component, such as implicit system actions, are skipped; if no started
        // intent names a component, the loop reaches null and throws a NullPointerException.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent.getComponent().getClassName();
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_task);
    }

    public static Set<String> shown(RecyclerView list) {
        // A TreeSet makes the comparison independent of row order and collapses duplicate ids.
        return ((TaskAdapter) list.getAdapter()).getDataList().stream().map(TaskItem::getTaskId)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    public static Set<String> server(Predicate<TaskRecord> filter) {
        return TestEnv.server().tasks.stream().filter(filter).map(t -> t.taskId)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    public static void waitForShown(RecyclerView list, Set<String> ids) {
        TestEnv.waitFor("list " + ids, () -> shown(list).equals(ids));
    }

    /** The row of a task, scrolled into view. */
    public static View row(RecyclerView list, String taskId) {
        List<TaskItem> items = ((TaskAdapter) list.getAdapter()).getDataList();
        // The adapter may hold more items than its data list, and the difference is added as an
        // offset ahead of the data; with 12 adapter items, 10 data items and the task at index 3,
        // the position is 5. get() throws if the task is not in the data list.
        int position = items.indexOf(items.stream().filter(t -> t.getTaskId().equals(taskId)).findFirst().get())
                + list.getAdapter().getItemCount() - items.size();
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, so the holder is awaited before it is read.
        TestEnv.waitFor("row of " + taskId, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100_000);
        TestEnv.waitFor("scroll", () -> true);
    }

    /** Pulls the list down: runs the refresh listener of its SwipeRefreshLayout. */
    public static void pull(Activity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.sw_refresh);
        try {
            // The listener is read from the private mListener field and called directly, so the
            // refresh runs without a touch gesture; a missing field fails the test with an
            // AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The pages of the getLaunchTaskPage requests the stand-in got. */
    public static List<Integer> pagesAsked() {
        List<Integer> pages = new ArrayList<>();
        TestEnv.server().requests.forEach(r -> {
            JsonObject body = r.getAsJsonObject("body");
            // Only request bodies whose requestType is getLaunchTaskPage count, in the order the
            // server logged them.
            if (body.has("requestType") && body.get("requestType").getAsString().equals("getLaunchTaskPage")) {
                pages.add(body.get("page").getAsInt());
            }
        });
        return pages;
    }

    /**
     * Taps two tabs before the first one's answer comes, and waits until the second tab's page has
     * been asked for too.
     */
    public static void tapQuickly(Activity activity, int first, int second) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The count is taken before either tap, so the wait needs exactly two new page requests,
        // one per tab.
        int asked = pagesAsked().size();
        tabs.getTabAt(first).select();
        tabs.getTabAt(second).select();
        TestEnv.waitFor("the second tab's page", () -> pagesAsked().size() == asked + 2);
    }

    /** Keeps these tasks' state; the answer puts it back (one stand-in serves all tests). */
    public static Runnable keep(String... taskIds) {
        List<Runnable> restores = new ArrayList<>();
        for (String id : taskIds) {
            TaskRecord t = TestEnv.server().task(id);
            // Primitive fields and the log count are copied now; the restore truncates the log
            // back to that length, so with 3 logs now and 5 later, entries 3 and 4 are dropped.
            int status = t.status, urgeNum = t.urgeNum, logs = t.logs.size();
            String executorId = t.executorId, executorName = t.executorName;
            restores.add(() -> {
                t.status = status;
                t.urgeNum = urgeNum;
                t.executorId = executorId;
                t.executorName = executorName;
                t.logs.subList(logs, t.logs.size()).clear();
            });
        }
        // Restores run in the order the ids were given.
        return () -> restores.forEach(Runnable::run);
    }
}
