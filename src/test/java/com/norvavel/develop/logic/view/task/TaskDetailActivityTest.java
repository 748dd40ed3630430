/*
 * Puts task x801 on the server, dispatched to u3, with type 2, a remark, a second log entry and a
 * photo, then opens TaskDetailActivity as the creator. It waits on tv_no because the detail
 * arrives after a request; the other assertions read views filled by the same load. Clicking the
 * photo checks the intent for PhotoActivity. Urging must raise the server's urgeNum and, after a
 * reload, change the urge line in the log adapter.
 */
package com.norvavel.develop.logic.view.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.task.adapter.TaskLogAdapter;
import com.norvavel.develop.stubserver.TaskRecord;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    /** A creator's view of a dispatched urgent task with a photo; urging reloads it. */
    @Test
    public void detailShowsTheTaskAndActs() {
        TaskRecord task = TaskFixtures.task("x801", 3, "u3");
        task.type = "2";
        task.remarks = "急查血常规";
        // A second log entry at status 3, two minutes after launch, adds a line after the
        // description and launch-time lines.
        task.log(3, task.launchTime.plusMinutes(2));
        // The photo URL is built from the server's baseUrl, so the PhotoActivity extra can be
        // compared to it exactly.
        String photo = TestEnv.server().baseUrl() + "files/photo/seed-photo.png";
        task.pics.add(photo);
        Activity login = TestEnv.login("creator", "123456");
        TaskDetailActivity activity = TaskFixtures.launch(TaskDetailActivity.class,
                () -> TaskDetailActivity.start(login, "x801"));
        TextView tvNo = activity.findViewById(R.id.tv_no);
        TestEnv.waitFor("the detail", () -> "RW-x801".equals(tvNo.getText().toString()));

        assertEquals("标本运送", text(activity, R.id.tv_title));
        assertEquals("分派", text(activity, R.id.tv_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_urgent).getVisibility());
        // The start location text is a Spanned with each seat on its own line and exactly one
        // colour span, over the first seat.
        Spanned start = (Spanned) ((TextView) activity.findViewById(R.id.tv_start_location)).getText();
        assertEquals("急诊科\n心内科病区\n", start.toString());
        ForegroundColorSpan[] spans = start.getSpans(0, start.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("急诊科", start.subSequence(start.getSpanStart(spans[0]), start.getSpanEnd(spans[0])).toString());
        assertEquals("检验科\n", text(activity, R.id.tv_end_location));
        // Log lines come from the TaskLogAdapter's data list rather than from views, so rows off
        // screen are still checked.
        List<String> lines = logLines(activity);
        assertEquals("任务描述：急查血常规", lines.get(0));
        assertTrue(lines.get(1).startsWith("发布时间："));
        assertTrue(lines.get(2).startsWith("调度时间："));
        assertEquals("执行人：李强", lines.get(3));
        assertEquals("催促次数：0  ", lines.get(4));
        // 30 minutes left: the countdown runs, the timeout label is hidden
        assertEquals("29", text(activity, R.id.tv_minute));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_timeout).getVisibility());
        // a creator may urge and cancel, not accept
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_urge).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_get_task).getVisibility());

        RecyclerView rvImage = activity.findViewById(R.id.rv_image);
        // The image list fills after the detail loads; waiting for one child makes sure the click
        // below lands on the photo row.
        TestEnv.waitFor("the photo", () -> rvImage.getChildCount() == 1);
        rvImage.getChildAt(0).performClick();
        Intent photoIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photoIntent.getComponent().getClassName());
        assertEquals(photo, photoIntent.getStringExtra(PhotoActivity.KEY_URL));
        // Building PhotoActivity from that intent must give a screen with an iv_photo view.
        assertNotNull(Robolectric.buildActivity(PhotoActivity.class, photoIntent).setup().get().findViewById(R.id.iv_photo));

        activity.findViewById(R.id.btn_urge).performClick();
        // urgeNum is read straight from the server record, so this waits until the urge request
        // has arrived.
        TestEnv.waitFor("the urge", () -> task.urgeNum == 1);
        // the count and the urge time read apart
        TestEnv.waitFor("the reload", () -> logLines(activity).get(4).matches("催促次数：1  \\d{4}-\\d\\d-\\d\\d .*"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> logLines(TaskDetailActivity activity) {
        RecyclerView rvDetail = activity.findViewById(R.id.rv_detail);
        return ((TaskLogAdapter) rvDetail.getAdapter()).getDataList();
    }
}
