/*
 * Binds each BindLocation row and splits taps into two streams: row taps go to the base adapter's
 * click subject, unbind-button taps to a PublishSubject of their own.
 */
package com.norvavel.develop.logic.view.bluetoothsetting.adapter;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemBindDeviceBinding;
import com.norvavel.develop.transport.data.pojo.http.result.DeviceBindLocationResult.BindLocation;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The bound devices: a tap on a row goes to itemClick(), a tap on its unbind button to unbindClick().
 */
public class BindDeviceAdapter extends BaseRecyclerViewAdapter<BindLocation, ItemBindDeviceBinding> {
    /**
     * A PublishSubject emits only taps made after subscribing, so the owning screen subscribes in
     * onCreate.
     */
    private PublishSubject<BindLocation> mUnbindSubject = PublishSubject.create();

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_bind_device;
    }

    @Override
    protected void onBindItem(ItemBindDeviceBinding binding, BindLocation bindLocation, int position) {
        binding.setBindLocation(bindLocation);
        // One listener serves both the row and the unbind button, and the clicked view's id picks
        // the stream. Any view other than btn_unbind counts as a row tap.
        binding.setClick(v -> (v.getId() == R.id.btn_unbind ? mUnbindSubject : mClickSubject).onNext(bindLocation));
    }

    public Observable<BindLocation> unbindClick() {
        return mUnbindSubject;
    }
}
