package com.norvavel.develop.logic.view.task.adapter;

import android.databinding.ViewDataBinding;

import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;

/**
 * SKELETON (hub): the members that TaskDetailActivity calls, so that TaskAdapter (which opens
 * TaskDetailActivity) compiles; written by its issue. Shows no rows yet.
 */
public class TaskLogAdapter extends BaseRecyclerViewAdapter<String, ViewDataBinding> {
    @Override
    protected int getLayoutResId(int viewType) {
        return 0;
    }

    @Override
    protected void onBindItem(ViewDataBinding binding, String line, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
