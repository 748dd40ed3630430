package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;

import com.norvavel.develop.logic.base.BaseActivity;

/**
 * SKELETON (foundation): only the start methods that other screens call; the screen itself is
 * written by its issue.
 */
public class DispatchActivity extends BaseActivity {
    public static void startDispatch(Context context, String taskId) {
        context.startActivity(new Intent(context, DispatchActivity.class).putExtra("taskId", taskId));
    }

    public static void startChangeDispatch(Context context, String taskId, String executorName) {
        context.startActivity(new Intent(context, DispatchActivity.class).putExtra("taskId", taskId)
                .putExtra("executorName", executorName));
    }

    public static void startSetVie(Context context, String taskId) {
        context.startActivity(new Intent(context, DispatchActivity.class).putExtra("taskId", taskId));
    }
}
