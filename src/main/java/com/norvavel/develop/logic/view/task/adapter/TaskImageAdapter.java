/*
 * Binds each TaskPic to one image cell: Glide loads the picture from its url into ivImage, and a
 * tap pushes that TaskPic into the base adapter's mClickSubject.
 */
package com.norvavel.develop.logic.view.task.adapter;

import com.bumptech.glide.Glide;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemTaskImageBinding;
import com.norvavel.develop.transport.data.pojo.task.TaskPic;

/**
 * The photos of a task; a tap sends the photo to itemClick().
 */
public class TaskImageAdapter extends BaseRecyclerViewAdapter<TaskPic, ItemTaskImageBinding> {

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_task_image;
    }

    @Override
    protected void onBindItem(ItemTaskImageBinding binding, TaskPic taskPic, int position) {
        Glide.with(binding.ivImage.getContext()).load(taskPic.getUrl()).into(binding.ivImage);
        // The listener is set again on every bind, so a recycled cell always reports the item it
        // shows now, not the one it held before.
        binding.ivImage.setOnClickListener(v -> mClickSubject.onNext(taskPic));
    }
}
