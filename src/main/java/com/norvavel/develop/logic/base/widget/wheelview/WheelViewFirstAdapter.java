/*
 * Binds IPickerData items into item_wheel_view rows. Each row's marker and text state follow
 * isSelect. A tap marks only the tapped item across getDataList(), redraws every row and emits the
 * item on mClickSubject.
 */
package com.norvavel.develop.logic.base.widget.wheelview;

import android.view.View;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemWheelViewBinding;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;

/**
 * Single choice: a tap selects that item alone and sends it to itemClick().
 */
public class WheelViewFirstAdapter extends BaseRecyclerViewAdapter<IPickerData, ItemWheelViewBinding> {

    @Override protected int getLayoutResId(int viewType) {
        return R.layout.item_wheel_view;
    }

    @Override protected void onBindItem(ItemWheelViewBinding binding, IPickerData iPickerData, int position) {
        binding.setPicker(iPickerData);
        binding.vSelect.setVisibility(iPickerData.isSelect() ? View.VISIBLE : View.GONE);
        binding.tvName.setSelected(iPickerData.isSelect());
        binding.setClick(v -> {
            for (IPickerData data : getDataList()) {
                // Compares identity: the single matching instance becomes selected and equal but
                // distinct objects are cleared.
                data.setSelect(data == iPickerData);
            }
            // Redraws every row, so the row that was selected before also loses its marker.
            notifyDataSetChanged();
            // Emitted after the selection changes, so subscribers already see the new state.
            mClickSubject.onNext(iPickerData);
        });
    }
}
