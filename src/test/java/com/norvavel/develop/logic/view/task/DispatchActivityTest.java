/*
 * Drives DispatchActivity through its three start methods on one shared task: a plain dispatch, a
 * change of executor, and an opening for grabbing. Each step picks a row through confirmWith,
 * waits for the screen to finish and then reads the TaskRecord the server holds. Each step builds
 * on the record the step before it left, so the order matters. A RefreshListEvent subscription
 * counts list reloads across all three steps and is disposed at the end.
 */
package com.norvavel.develop.logic.view.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.stubserver.TaskRecord;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.RefreshListEvent;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchActivityTest {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    /** Dispatch to one executor, change the executor, open for grabbing; lists reload each time. */
    @Test
    public void dispatchChangeAndOpenForGrabbing() {
        TaskRecord task = TaskFixtures.task("x1101", 1, "");
        Activity login = TestEnv.login("dispatcher", "123456");
        AtomicInteger refreshes = new AtomicInteger();
        // Subscribed before any screen starts, so every RefreshListEvent posted by the three
        // confirms is counted. The final check expects exactly 3, one per confirm.
        Disposable subscription = RxBus.getInstance().observer(RefreshListEvent.class).subscribe(e -> refreshes.incrementAndGet());

        DispatchActivity dispatch = TaskFixtures.launch(DispatchActivity.class, () -> DispatchActivity.startDispatch(login, "x1101"));
        assertEquals(View.GONE, dispatch.findViewById(R.id.ll_current).getVisibility());
        // Flat position 1 is the first row after the first group row; the checks below expect it
        // to assign u3 and set status 3.
        confirmWith(dispatch, 1);
        TestEnv.waitFor("the dispatch", dispatch::isFinishing);
        assertEquals("u3", task.executorId);
        assertEquals(3, task.status);

        DispatchActivity change = TaskFixtures.launch(DispatchActivity.class,
                () -> DispatchActivity.startChangeDispatch(login, "x1101", task.executorName));
        // The change screen shows the current executor passed in from task.executorName, which the
        // dispatch above set.
        assertEquals("李强", ((TextView) change.findViewById(R.id.tv_current)).getText().toString());
        confirmWith(change, 2);
        TestEnv.waitFor("the change", change::isFinishing);
        assertEquals("u5", task.executorId);

        DispatchActivity vie = TaskFixtures.launch(DispatchActivity.class, () -> DispatchActivity.startSetVie(login, "x1101"));
        // In grab mode the all-check box starts checked, so confirming with no row picked (-1)
        // clears the executor and puts the status back to 1.
        assertTrue(((CheckBox) vie.findViewById(R.id.cb_all_check)).isChecked());
        confirmWith(vie, -1);
        TestEnv.waitFor("open for grabbing", vie::isFinishing);
        assertEquals("", task.executorId);
        assertEquals(1, task.status);
        assertEquals(3, refreshes.get());
        subscription.dispose();
    }

    /** Picks the executor at the flat list position (group rows count; -1 picks none) and confirms. */
    private static void confirmWith(DispatchActivity activity, int position) {
        ExpandableListView list = activity.findViewById(R.id.expandable_list);
        // Waits until the list has loaded its 5 flat rows, groups and children together; a click
        // before that would hit an empty list.
        TestEnv.waitFor("the executors", () -> list.getCount() == 5);
        if (position >= 0) {
            list.performItemClick(null, position, 0);
        }
        activity.findViewById(R.id.btn_confirm).performClick();
    }
}
