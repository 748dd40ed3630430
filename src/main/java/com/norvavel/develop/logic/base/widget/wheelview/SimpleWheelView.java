/*
 * Two-level picker in a bottom popup half the screen tall: the left list holds the areas passed
 * in, and clicking one loads that area's rooms page by page from UserService into the right list.
 * Rooms are toggled one by one, and confirm collects every selected room as a ChooseSeat and hands
 * the list to the WheelSelectDone callback before closing. mDataID holds the area whose rooms are
 * shown and is shared by the click handler and the load-more listener, so later pages come from
 * the same area. Dismissing clears the selection flags on the area items.
 */
package com.norvavel.develop.logic.base.widget.wheelview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.databinding.PopupSimpleWheelViewBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.utils.rxutils.SchedulersCompat;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;
import com.norvavel.develop.transport.data.pojo.room.Room;
import com.norvavel.develop.transport.data.remote.UserService;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出二级联动菜单，滚轮选择器
 */

public class SimpleWheelView extends PopupWindow {

    private final WheelViewFirstAdapter mFirstAdapter;
    private final WheelViewSecondAdapter mSecondAdapter;
    private LifecycleProvider mLifecycleProvider;
    private UserService mUserService;
    /**
     * Null until an area is clicked, which keeps load-more from requesting rooms before any area
     * is chosen.
     */
    private String mDataID;
    private final PopupSimpleWheelViewBinding mBinding;
    private WheelSelectDone mSelectDone;

    public SimpleWheelView(Context context, LifecycleProvider lifecycleProvider, List<IPickerData> areas, UserService userService) {
        super(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 2);
        this.mLifecycleProvider = lifecycleProvider;
        this.mUserService = userService;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_simple_wheel_view, null, false);
        setContentView(mBinding.getRoot());
        initEvent(mBinding);

        mFirstAdapter = new WheelViewFirstAdapter();
        mBinding.rvArea.setLayoutManager(new LinearLayoutManager(context));
        mBinding.rvArea.setAdapter(mFirstAdapter);

        mSecondAdapter = new WheelViewSecondAdapter();
        mBinding.rvRoom.setLayoutManager(new LinearLayoutManager(context));
        mBinding.rvRoom.setAdapter(mSecondAdapter);
        mFirstAdapter.setData(areas);

        clickObserver();
    }

    private void initEvent(PopupSimpleWheelViewBinding binding) {
        binding.setClick(v -> {
            if(v.getId() == R.id.btn_cancel){
                dismiss();
            }else if(v.getId() == R.id.btn_confirm){
                // Confirm with no room selected still calls the callback, passing an empty list.
                List<IPickerData> dataList = mSecondAdapter.getDataList();
                List<ChooseSeat> rooms = new ArrayList<>();
                for (IPickerData pickerData : dataList) {
                    if(pickerData.isSelect()){
                        ChooseSeat seat = new ChooseSeat(pickerData.getID(), pickerData.getName());
                        seat.setSelect(true);
                        rooms.add(seat);
                    }
                }

                // setSelectCallback must be called before confirm is pressed, because mSelectDone
                // is used here without a null check.
                mSelectDone.done(rooms);
                dismiss();
            }
        });

        // Later pages use the same mDataID as the first page, so scrolling keeps loading rooms of
        // the chosen area.
        mBinding.rvRoom.setOnLoadListener(() -> {
            if (!TextUtils.isEmpty(mDataID))
                getRoomList(mDataID, mBinding.rvRoom.nextPage());
        });
    }

    public void setSelectCallback(WheelSelectDone done){
        this.mSelectDone = done;
    }

    public interface WheelSelectDone{
        void done(List<ChooseSeat> seats);
    }

    private void clickObserver() {
        mFirstAdapter.itemClick()
                .compose(RxUtil.applyUnitaryTransformer(mLifecycleProvider))
                .subscribe(iPickerData -> {
                    // The page is reset before nextPage, so the first request for a newly clicked
                    // area starts from the first page and isFirst later replaces the previous
                    // area's rooms instead of appending to them.
                    mBinding.rvRoom.resetPage();
                    mDataID = iPickerData.getID();
                    getRoomList(mDataID, mBinding.rvRoom.nextPage());
                });
    }

    /**
     * Only IO schedulers are applied here, not the lifecycle transformer, so a response can arrive
     * after the popup closes; onNext checks isShowing to drop such responses.
     */
    private void getRoomList(String id, int page) {
        RequestParams params = new RequestParams.Builder("getTaskSeatPage")
                .addDataParam("seatCode", id).setPage(page).build();
        mUserService.getRoom(params.getParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<HttpPageResult<Room>>() {
                    @Override
                    public void onNext(HttpPageResult<Room> value) {
                        if (isShowing()) {
                            List<IPickerData> data = new ArrayList<>();
                            data.addAll(value.getRecords());
                            // The first page replaces the room list and later pages append to it;
                            // isEnd is passed to loadComplete to tell the list whether more pages
                            // remain.
                            if (mBinding.rvRoom.isFirst()) {
                                mSecondAdapter.setData(data);
                            }else {
                                mSecondAdapter.addData(data);
                            }
                            mBinding.rvRoom.loadComplete(value.isEnd());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Unlike onNext, this runs even when the popup is no longer showing.
                        mBinding.rvRoom.loadFailed();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the area flags are cleared; room flags in the second adapter stay set until its
        // data is replaced by the next first page.
        for (IPickerData data : mFirstAdapter.getDataList()) {
            data.setSelect(false);
        }
    }
}
