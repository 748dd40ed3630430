package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;

import com.norvavel.develop.logic.base.BaseActivity;

/**
 * SKELETON (foundation): only the start methods that other screens call; the screen itself is
 * written by its issue.
 */
public class AllTaskListActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, AllTaskListActivity.class));
    }
}
