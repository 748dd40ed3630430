/*
 * Fills each statistics row by setting its four text views directly, not through a binding
 * variable.
 */
package com.norvavel.develop.logic.view.statistics.adapter;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemStatisticsBinding;
import com.norvavel.develop.transport.data.pojo.task.Statistics;

/**
 * One row per task type: name, tasks, done, done rate.
 */
public class StatisticsAdapter extends BaseRecyclerViewAdapter<Statistics, ItemStatisticsBinding> {

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_statistics;
    }

    @Override
    protected void onBindItem(ItemStatisticsBinding binding, Statistics statistics, int position) {
        binding.tvName.setText(statistics.getName());
        // String.valueOf turns each count into text, so setText can never read a numeric count as
        // a string resource id.
        binding.tvTaskNum.setText(String.valueOf(statistics.getTaskNum()));
        binding.tvDoneNum.setText(String.valueOf(statistics.getDoneNum()));
        // The rate is shown exactly as the server formatted it.
        binding.tvDoneRate.setText(statistics.getDoneRate());
    }
}
