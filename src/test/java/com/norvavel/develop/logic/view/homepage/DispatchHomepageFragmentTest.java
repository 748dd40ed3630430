/*
 * Checks the dispatcher homepage under Robolectric by logging in as the dispatcher account and
 * comparing the list's sorted task ids against the shared server's records filtered for the chosen
 * tab. Tabs, paging, pull-to-refresh, the create button and a fast double tap are all judged by
 * waiting until the two id sets match.
 */
package com.norvavel.develop.logic.view.homepage;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.task.CreateTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchHomepageFragmentTest extends Homepages {

    @Test
    public void tabsListNotDispatchedTimedOutAndAllTasksAndTheButtonCreatesOne() {
        MainActivity main = open("dispatcher");
        RecyclerView list = list(main);
        waitForShown(list, server(t -> t.status == 1 || t.status == 2));

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        waitForShown(list, server(t -> t.status == 8));

        tabs.getTabAt(2).select();
        // The third tab first shows a page of ten rows; scrolling to the end loads the rest, after
        // which every server task must be listed.
        TestEnv.waitFor("first page of all", () -> shown(list).size() == 10);
        scrollToEnd(list);
        waitForShown(list, server(t -> true));

        pull(main);
        TestEnv.waitFor("first page again", () -> shown(list).size() == 10);

        View create = main.findViewById(R.id.btn_create_task);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        assertEquals(CreateTaskActivity.class.getName(), started(main));
    }

    @Test
    public void aTabTappedWhileAPageLoadsListsItsOwnFirstPage() {
        MainActivity main = open("dispatcher");
        RecyclerView list = list(main);
        waitForShown(list, server(t -> t.status == 1 || t.status == 2));

        // The later tap must win: the list has to end on the second tab's rows.
        tapQuickly(main, 2, 1);
        waitForShown(list, server(t -> t.status == 8));
    }
}
