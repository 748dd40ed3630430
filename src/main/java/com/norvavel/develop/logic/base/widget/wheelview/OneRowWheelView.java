/*
 * Shows a single list of picker items in a bottom popup one third of the screen tall and reports
 * the chosen item to a callback. Item clicks from the adapter only remember the last clicked item.
 * The confirm button passes that item to IOneSelectDone and closes the popup, while cancel just
 * closes it. Callers that page their data set a load-more listener, ask nextPage for the page
 * number, and feed the results back through addData, which also ends the loading state.
 */
package com.norvavel.develop.logic.base.widget.wheelview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.EndlessRecyclerOnScrollListener;
import com.norvavel.develop.logic.databinding.PopupOneWheelViewBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.LineItemDecoration;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 单行滚轮选择器
 */

public class OneRowWheelView extends PopupWindow {

    private final WheelViewFirstAdapter mFirstAdapter;
    private final PopupOneWheelViewBinding mBinding;
    private LifecycleProvider<ActivityEvent> mLifecycleProvider;
    private IPickerData pickerData;
    private IOneSelectDone mSelectDone;

    public OneRowWheelView(Context context, LifecycleProvider<ActivityEvent> lifecycleProvider, List<IPickerData> data,IOneSelectDone selectDone) {
        super(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()/3 );
        this.mLifecycleProvider = lifecycleProvider;
        this.mSelectDone = selectDone;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_one_wheel_view, null, false);
        setContentView(mBinding.getRoot());
        // A PopupWindow needs a background for outside touches to dismiss it on older platforms,
        // so setOutsideTouchable relies on this drawable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        mFirstAdapter = new WheelViewFirstAdapter();
        // Clears any selection left on the shared items from earlier use, so every popup starts
        // with nothing selected.
        for (IPickerData datum : data) {
            datum.setSelect(false);
        }
        mFirstAdapter.setData(data);
        mBinding.rvArea.setLayoutManager(new LinearLayoutManager(context));
        mBinding.rvArea.addItemDecoration(new LineItemDecoration(context,8));
        mBinding.rvArea.setAdapter(mFirstAdapter);

        mBinding.setClick(v -> {
            if(v.getId() == R.id.btn_cancel){
                dismiss();
            }else if(v.getId() == R.id.btn_confirm){
                // Until an item has been clicked, confirm does nothing and the popup stays open.
                if(pickerData != null){
                    mSelectDone.done(pickerData);
                    dismiss();
                }
            }
        });

        clickObserver();
    }

    public void setLoadMoreListener(EndlessRecyclerOnScrollListener.OnLoadListener onLoadListener){
        if(mBinding != null){
            mBinding.rvArea.setOnLoadListener(onLoadListener);
        }
    }

    public int nextPage(){
        return  mBinding.rvArea.nextPage();
    }

    /**
     * Appends to the existing items rather than replacing them; the flag goes straight to the
     * list's loadComplete so it can leave its loading state.
     */
    public void addData(List<IPickerData> moreDataList,boolean loadComplete) {
        mFirstAdapter.addData(moreDataList);
        mBinding.rvArea.loadComplete(loadComplete);
    }

    public interface IOneSelectDone{
        void done(IPickerData pickerData);
    }

    /**
     * Each click overwrites pickerData, so the last click before confirm wins.
     */
    private void clickObserver(){
        mFirstAdapter.itemClick().compose(RxUtil.applyUnitaryTransformer(mLifecycleProvider))
                .subscribe(iPickerData -> pickerData = iPickerData);
    }

    public void showAtLocation(View anchorView){
        showAtLocation(anchorView,Gravity.BOTTOM,0,0);
    }
}
