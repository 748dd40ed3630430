/*
 * Shows seat choices as list rows, and a tap on a row switches that seat's selection on or off and
 * redraws the row. The entry with id "-1" does not toggle; instead it sends its seat through
 * mClickSubject so code outside the adapter can react. The selection is stored on each ChooseSeat
 * object, not in the adapter.
 */
package com.norvavel.develop.logic.view.task.adapter;

import android.view.View;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemCommonSeatBinding;
import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;

public class CommonSeatAdapter extends BaseRecyclerViewAdapter<ChooseSeat, ItemCommonSeatBinding> {

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_common_seat;
    }

    @Override
    protected void onBindItem(ItemCommonSeatBinding binding, ChooseSeat seat, int position) {
        binding.setStartSeatList(seat);
        // The seat's isSelect() flag drives tvName's selected state, so the layout can style
        // chosen seats differently.
        binding.tvName.setSelected(seat.isSelect());
        // seat id "-1" marks the "more" entry
        if("-1".equals(seat.getSeatId()))
            binding.ivMoreSite.setVisibility(View.VISIBLE);
        else binding.ivMoreSite.setVisibility(View.GONE);
        //初始化点击事件
        binding.setListener(view -> {
            if("-1".equals(seat.getSeatId()))
                mClickSubject.onNext(seat);
            else {
                if(seat.isSelect())
                    seat.setSelect(false);
                else seat.setSelect(true);
                // Only this row is rebound, which refreshes tvName's selected state from the flag
                // that was just flipped.
                notifyItemChanged(position);
            }

        });
    }
}
