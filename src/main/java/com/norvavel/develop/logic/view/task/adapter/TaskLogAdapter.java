/*
 * Shows each string of a RecyclerView list as one text row of item_task_log; the strings arrive
 * already formatted, so binding only sets the text.
 */
package com.norvavel.develop.logic.view.task.adapter;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemTaskLogBinding;

/**
 * The text lines of a task's detail (remarks, log times, executor, urge count).
 */
public class TaskLogAdapter extends BaseRecyclerViewAdapter<String, ItemTaskLogBinding> {

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_task_log;
    }

    @Override
    protected void onBindItem(ItemTaskLogBinding binding, String line, int position) {
        binding.tvLog.setText(line);
    }
}
