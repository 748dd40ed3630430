/*
 * Helpers shared by the task screen tests. task adds a TaskRecord to the server that TestEnv
 * starts; launch runs an app start method and builds the activity it started; shown searches a
 * view tree by text. A task must be added before the screen that loads it is launched. launch
 * clears earlier started screens first, so it picks up only this start's intent.
 */
package com.norvavel.develop.logic.view.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.stubserver.TaskRecord;

import java.time.LocalDateTime;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the task screen tests share: tasks of their own on the stand-in (launched by u6, who has no
 * account, so the creator's and receivers' lists stay as seeded), starting a screen through the
 * app's own start method, and finding a shown row by its text.
 */
public final class TaskFixtures {
    private TaskFixtures() {
    }

    /** A task of type c1 from 急诊科 (highlighted) and 心内科病区 to 检验科, 30 minutes left. */
    public static TaskRecord task(String taskId, int status, String executorId) {
        TaskRecord task = new TaskRecord();
        task.taskId = taskId;
        task.taskCode = "RW-" + taskId;
        task.taskClassId = "c1";
        task.className = "标本运送";
        task.status = status;
        task.creatorId = "u6";
        task.executorId = executorId;
        // An empty executorId leaves the name empty. Otherwise the name is looked up on the
        // server, which must know that user id.
        task.executorName = executorId.isEmpty() ? "" : TestEnv.server().user(executorId).name;
        // Each Seat takes an id, a name and a number; the first start seat has 2 and the others
        // have 1.
        task.startSeats.add(new TaskRecord.Seat("r103", "急诊科", 2));
        task.startSeats.add(new TaskRecord.Seat("r201", "心内科病区", 1));
        task.endSeats.add(new TaskRecord.Seat("r301", "检验科", 1));
        // Launched long ago, so the task sorts below the seeded ones in every list.
        task.launchTime = LocalDateTime.now().minusDays(1);
        // The deadline is fixed when the task is made, so a screen opened right after counts down
        // from just under 30 minutes.
        task.deadline = LocalDateTime.now().plusMinutes(30);
        // The first log entry records status 1 at launch time.
        task.log(1, task.launchTime);
        TestEnv.server().tasks.add(task);
        return task;
    }

    /** Runs the app's start method and builds the activity from the intent it started. */
    public static <T extends Activity> T launch(Class<T> type, Runnable start) {
        // Without this, an intent left from an earlier start could be taken for the one this start
        // produces.
        TestEnv.clearStartedScreens();
        start.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once if the start method opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown view (or its nearest clickable parent) whose text is exactly the given one, or null. */
    public static View shown(View root, String text) {
        // The text must match exactly and the view must be shown, so hidden views holding the same
        // text are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View view = root;
            // Climbs to the first clickable ancestor, stopping below the root view. If none is
            // clickable, the TextView itself is returned.
            while (!view.isClickable() && view.getParent() instanceof View && view.getParent() != view.getRootView()) {
                view = (View) view.getParent();
            }
            return view.isClickable() ? view : root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Searches depth-first with children in order, so the first match in layout order
            // wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
