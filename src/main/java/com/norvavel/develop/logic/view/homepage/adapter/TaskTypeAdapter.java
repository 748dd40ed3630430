/*
 * Binds each CommonTaskType to item_task_type and emits the tapped type on the base adapter's
 * click stream, which the owning screen subscribes to.
 */
package com.norvavel.develop.logic.view.homepage.adapter;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemTaskTypeBinding;
import com.norvavel.develop.transport.data.pojo.task.CommonTaskType;

/**
 * The common task types in the creator's list header; a tap goes to itemClick().
 */
public class TaskTypeAdapter extends BaseRecyclerViewAdapter<CommonTaskType, ItemTaskTypeBinding> {

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_task_type;
    }

    @Override
    protected void onBindItem(ItemTaskTypeBinding binding, CommonTaskType taskType, int position) {
        binding.setTaskType(taskType);
        // Each row captures its own taskType, so the stream carries the object itself, not a
        // position that could change after a reload.
        binding.setClick(v -> mClickSubject.onNext(taskType));
    }
}
