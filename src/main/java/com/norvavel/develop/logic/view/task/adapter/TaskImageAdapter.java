package com.norvavel.develop.logic.view.task.adapter;

import android.databinding.ViewDataBinding;

import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.transport.data.pojo.task.TaskPic;

/**
 * SKELETON (hub): the members that TaskDetailActivity calls, so that TaskAdapter (which opens
 * TaskDetailActivity) compiles; written by its issue. Shows no rows yet.
 */
public class TaskImageAdapter extends BaseRecyclerViewAdapter<TaskPic, ViewDataBinding> {
    @Override
    protected int getLayoutResId(int viewType) {
        return 0;
    }

    @Override
    protected void onBindItem(ViewDataBinding binding, TaskPic taskPic, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
