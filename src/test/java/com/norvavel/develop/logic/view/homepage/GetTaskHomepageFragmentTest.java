/*
 * Checks the receiver homepage: the first tab must list every open server task and the second the
 * unfinished tasks whose executor is u3, with pulling and a fast double tap judged the same way.
 */
package com.norvavel.develop.logic.view.homepage;


import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetTaskHomepageFragmentTest extends Homepages {

    @Test
    public void tabsListTasksToGrabAndOwnTasksToDoAndPullingReloads() {
        MainActivity main = open("receiver");
        RecyclerView list = list(main);
        waitForShown(list, server(t -> t.isOpen()));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitForShown(list, server(t -> "u3".equals(t.executorId) && !t.isFinished()));

        // Giving t6 to u3 on the shared server makes the pull add it; keep and the finally block
        // put t6 back for later tests.
        Runnable restore = keep("t6");
        try {
            TestEnv.server().task("t6").executorId = "u3";
            pull(main);
            waitForShown(list, server(t -> "u3".equals(t.executorId) && !t.isFinished()));
        } finally {
            restore.run();
        }
    }

    @Test
    public void aTabTappedWhileAPageLoadsListsItsOwnFirstPage() {
        MainActivity main = open("receiver");
        RecyclerView list = list(main);
        waitForShown(list, server(t -> t.isOpen()));

        tapQuickly(main, 1, 0);
        waitForShown(list, server(t -> t.isOpen()));
    }
}
