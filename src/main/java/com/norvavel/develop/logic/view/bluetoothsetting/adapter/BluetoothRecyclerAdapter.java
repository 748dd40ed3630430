/*
 * Shows scanned TransportBluetoothDevice items and reports the tapped device through the base
 * adapter's click stream. The selected state is read from each device object, not kept in the
 * adapter.
 */
package com.norvavel.develop.logic.view.bluetoothsetting.adapter;

import android.view.View;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemBluetoothDeviceBinding;
import com.norvavel.develop.transport.data.pojo.TransportBluetoothDevice;

/**
 * The scanned devices: name and UUID a row, the selected one marked; a tap goes to itemClick().
 */
public class BluetoothRecyclerAdapter extends BaseRecyclerViewAdapter<TransportBluetoothDevice, ItemBluetoothDeviceBinding> {

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_bluetooth_device;
    }

    @Override
    protected void onBindItem(ItemBluetoothDeviceBinding binding, TransportBluetoothDevice device, int position) {
        binding.setDevice(device);
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether selected or
        // not. A changed selection shows only once the row is bound again.
        binding.vSelect.setVisibility(device.isSelect() ? View.VISIBLE : View.INVISIBLE);
        binding.setClick(v -> mClickSubject.onNext(device));
    }
}
