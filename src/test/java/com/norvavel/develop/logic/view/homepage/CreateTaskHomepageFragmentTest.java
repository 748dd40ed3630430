/*
 * Checks the creator's homepage. The first page shows ten of the creator's own tasks (creatorId
 * u2) below a header that holds four common task types, and the header's links open the matching
 * screens. Paging is checked through the page numbers the server was asked for: scrolling to the
 * end asks once for page 2, a pull asks for page 1 again, and a failed request is retried by a
 * later scroll. offline points the platform address at a port with no server for the length of one
 * step.
 */
package com.norvavel.develop.logic.view.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.databinding.FragmentHomepageBinding;
import com.norvavel.develop.logic.view.statistics.TaskStatisticsActivity;
import com.norvavel.develop.logic.view.task.AllTaskListActivity;
import com.norvavel.develop.logic.view.task.CreateTaskActivity;
import com.norvavel.develop.logic.view.task.TaskTypeActivity;
import com.norvavel.develop.stubserver.TaskRecord;
import com.norvavel.develop.transport.data.remote.ApiPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateTaskHomepageFragmentTest extends Homepages {

    @Test
    public void commonTypesAboveOwnTasksHighlightedSeatsAndTheScreensTheyOpen() {
        MainActivity main = open("creator");
        RecyclerView list = list(main);
        // Ten rows make a full first page, and every shown task must be among the server's tasks
        // created by u2.
        TestEnv.waitFor("first page", () -> shown(list).size() == 10);
        assertTrue(server(t -> "u2".equals(t.creatorId)).containsAll(shown(list)));

        RecyclerView types = main.findViewById(R.id.rv_task_type);
        TestEnv.waitFor("common types", () -> types.getAdapter().getItemCount() == 4);
        TextView start = row(list, "t1").findViewById(R.id.tv_start_location);
        Spanned seats = (Spanned) start.getText();
        // Only the first colour span of t1's start location is checked, and the text it covers
        // must be the seeded department name.
        ForegroundColorSpan span = seats.getSpans(0, seats.length(), ForegroundColorSpan.class)[0];
        assertEquals("急诊科", seats.subSequence(seats.getSpanStart(span), seats.getSpanEnd(span)).toString());

        // Each click is followed by a check of the activity it started: create task, then task
        // types, all tasks and statistics.
        types.getChildAt(0).performClick();
        assertEquals(CreateTaskActivity.class.getName(), started(main));
        // The header holding tv_top_other can only be found while it is laid out, so the list
        // scrolls back to the top first.
        list.scrollToPosition(0);
        TestEnv.waitFor("header", () -> main.findViewById(R.id.tv_top_other) != null);
        main.findViewById(R.id.tv_top_other).performClick();
        assertEquals(TaskTypeActivity.class.getName(), started(main));
        main.findViewById(R.id.tv_all_task).performClick();
        assertEquals(AllTaskListActivity.class.getName(), started(main));
        // The title's left icon is reached through the fragment's data binding, found from its
        // refresh layout.
        FragmentHomepageBinding page = DataBindingUtil.findBinding(main.findViewById(R.id.sw_refresh));
        page.vTitle.ivLeft.performClick();
        assertEquals(TaskStatisticsActivity.class.getName(), started(main));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void commonTypeTilesShareTheListWidth() {
        RecyclerView list = list(open("creator"));
        RecyclerView types = list.findViewById(R.id.rv_task_type);
        TestEnv.waitFor("common types", () -> types.getChildCount() == 4);
        // At w360dp and xxhdpi (3x) the list is 360 × 3 = 1080 px wide; its header row must take
        // that full width, and each of the four tiles must fit its name on one line.
        assertEquals(1080, list.getWidth());
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        for (int i = 0; i < 4; i++) {
            assertEquals(1, ((TextView) types.getChildAt(i)).getLineCount());
        }
    }

    @Test
    public void pagesLoadOneAfterAnotherUntilTheEndAndPullingStartsOver() {
        MainActivity main = open("creator");
        RecyclerView list = list(main);
        Set<String> mine = server(t -> "u2".equals(t.creatorId));
        TestEnv.waitFor("first page", () -> shown(list).size() == 10);
        // Page requests made before this point belong to the first page or to earlier tests, so
        // only later ones are compared.
        int asked = pagesAsked().size();

        // The first scroll to the end loads page 2 and the remaining tasks appear; the two further
        // scrolls must ask for nothing, since the end was reached.
        scrollToEnd(list);
        waitForShown(list, mine);
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(Arrays.asList(2), pagesAsked().subList(asked, pagesAsked().size()));

        // A pull starts over from page 1 and shows ten rows again.
        pull(main);
        TestEnv.waitFor("first page again", () -> shown(list).size() == 10);
        assertEquals(Arrays.asList(2, 1), pagesAsked().subList(asked, pagesAsked().size()));
    }

    @Test
    public void aPullWhileTheNextPageLoadsShowsTheFirstPage() {
        MainActivity main = open("creator");
        RecyclerView list = list(main);
        TestEnv.waitFor("first page", () -> shown(list).size() == 10);
        int asked = pagesAsked().size();
        // Scrolling far past the end asks for page 2, and the pull may come while that request is
        // still open. The test waits for both requests and a stopped spinner, then expects page
        // 1's ten rows.
        list.scrollBy(0, 100_000);
        pull(main);
        SwipeRefreshLayout refresh = main.findViewById(R.id.sw_refresh);
        TestEnv.waitFor("the first page again", () -> pagesAsked().size() == asked + 2 && !refresh.isRefreshing());
        assertEquals(Arrays.asList(2, 1), pagesAsked().subList(asked, pagesAsked().size()));
        assertEquals(10, shown(list).size());
    }

    /** Runs the step while no server answers at the platform address. */
    private static void offline(Runnable step) {
        // finally restores the address even when a wait inside the step fails.
        String platform = ApiPath.COMMON_URL;
        ApiPath.COMMON_URL = "http://127.0.0.1:1/center-rest/";
        try {
            step.run();
        } finally {
            ApiPath.COMMON_URL = platform;
        }
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFailedPullStopsTheSpinner() {
        MainActivity main = open("creator");
        RecyclerView list = list(main);
        Set<String> mine = server(t -> "u2".equals(t.creatorId));
        TestEnv.waitFor("first page", () -> shown(list).size() == 10);
        int asked = pagesAsked().size();
        offline(() -> {
            // The failed page is detected as a new toast, counted from before the scroll.
            int toasts = ShadowToast.shownToastCount();
            scrollToEnd(list);
            TestEnv.waitFor("the failed page", () -> ShadowToast.shownToastCount() > toasts);
        });
        // Scrolling back a little and to the end again asks for page 2 once more, and this time it
        // succeeds; the server sees only this one page-2 request, since the earlier one went to
        // the dead address.
        list.scrollBy(0, -100);
        scrollToEnd(list);
        waitForShown(list, mine);
        assertEquals(Arrays.asList(2), pagesAsked().subList(asked, pagesAsked().size()));

        SwipeRefreshLayout refresh = main.findViewById(R.id.sw_refresh);
        offline(() -> {
            // The spinner is started by hand, so the failed pull has something to stop.
            refresh.setRefreshing(true);
            pull(main);
            TestEnv.waitFor("the spinner to stop", () -> !refresh.isRefreshing());
        });
        // The failed pull leaves the tasks already shown in place.
        assertEquals(mine, shown(list));
    }

    @Test
    public void noTasksShowsTheEmptyView() throws Exception {
        // The server's task list is copied and the creator's tasks removed; finally puts the full
        // list back for later tests.
        List<TaskRecord> all = new ArrayList<>(TestEnv.server().tasks);
        TestEnv.server().tasks.removeIf(t -> "u2".equals(t.creatorId));
        try {
            int asked = pagesAsked().size();
            RecyclerView list = list(open("creator"));
            TestEnv.waitFor("tasks asked", () -> pagesAsked().size() > asked);
            Thread.sleep(300);
            // Two rows are expected, the header and the empty view, and the empty view shows the
            // no_task_created text.
            TestEnv.waitFor("answer shown", () -> list.getAdapter().getItemCount() == 2);
            TextView empty = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
            assertEquals(list.getContext().getString(R.string.no_task_created), empty.getText().toString());
        } finally {
            TestEnv.server().tasks.clear();
            TestEnv.server().tasks.addAll(all);
        }
    }
}
