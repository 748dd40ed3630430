/*
 * Shows a grid of photo tiles where one placeholder item acts as the "add" tile and every other
 * item shows an image with a delete control. A tap on the delete icon removes that item from the
 * adapter's data. A tap on the image goes to the adapter's child-click listener, where the host
 * decides whether to add or preview.
 */
package com.norvavel.develop.logic.view.task.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.transport.data.pojo.task.ImageFile;

import java.util.List;

public class TakePhotoAdapter extends BaseQuickAdapter<ImageFile, BaseViewHolder> {

    public TakePhotoAdapter(@Nullable List<ImageFile> data) {
        super(R.layout.item_take_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageFile item) {
        ImageView photo = helper.getView(R.id.iv_add_photo);
        // The placeholder is recognised by the local path "add". A null local path would throw
        // here. It shows the add drawable, hides both delete views and shows the add label.
        if (item.getLocalPath().equals("add")) {
            photo.setImageResource(R.drawable.add_photo);
            helper.setGone(R.id.iv_delete_photo, false);
            helper.setGone(R.id.tv_delete_photo, false).setGone(R.id.tv_add_photo, true);
        } else {
            String url;
            // A remote URL takes precedence over the local path. For example, an already uploaded
            // photo that has both set is loaded from the remote URL.
            if (!TextUtils.isEmpty(item.getRemoteUrl())) {
                url = item.getRemoteUrl();
            } else url = item.getLocalPath();
            Glide.with(helper.itemView.getContext())
                    .load(url)
                    .into(photo);
            helper.setGone(R.id.iv_delete_photo, true);
            helper.setGone(R.id.tv_delete_photo, true).setGone(R.id.tv_add_photo, false);
        }
        // BaseQuickAdapter forwards clicks on this view to its item-child click listener, so the
        // host handles add and preview taps.
        helper.addOnClickListener(R.id.iv_add_photo);
        // The position is read when the click happens, not at bind time, so earlier removals don't
        // shift which item gets deleted. A tap on a row already being removed finds no position.
        helper.setOnClickListener(R.id.iv_delete_photo, view -> {
            if (helper.getAdapterPosition() != RecyclerView.NO_POSITION) {
                remove(helper.getAdapterPosition());
            }
        });
    }

}
