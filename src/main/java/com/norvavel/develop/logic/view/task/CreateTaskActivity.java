package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;

import com.norvavel.develop.logic.base.BaseActivity;

/**
 * SKELETON (foundation): only the start methods that other screens call; the screen itself is
 * written by its issue.
 */
public class CreateTaskActivity extends BaseActivity {
    public static void startWithDispatch(Context context) {
        context.startActivity(new Intent(context, CreateTaskActivity.class));
    }

    public static void startNormal(Context context, com.norvavel.develop.transport.data.pojo.task.TaskType taskType) {
        context.startActivity(new Intent(context, CreateTaskActivity.class));
    }

    public static void startComplete(Context context, String taskId, String voiceLocalPath) {
        context.startActivity(new Intent(context, CreateTaskActivity.class));
    }
}
