/*
 * Collects the three parts of a Bluetooth binding into one DeviceBindingBean, which the layout is
 * bound to: a scanned device, a bind type and a location. Scanned devices arrive as RxBus events
 * and are added to the list adapter. Bind types come from the data type list in GlobalData.
 * Locations are fetched page by page from the server into a picker that can load more. After each
 * change to the bean the binding is invalidated so the views re-read it. The bind button checks
 * the three parts in order, sends a "bindPatrolpos" request and closes the screen on success. A
 * refresh event empties the list and the bean.
 */
package com.norvavel.develop.logic.view.bluetoothsetting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.base.widget.wheelview.OneRowWheelView;
import com.norvavel.develop.logic.bluetooth.TransportBluetoothManager;
import com.norvavel.develop.logic.databinding.ActivityDeviceBindingBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.BluetoothRecyclerAdapter;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.LineItemDecoration;
import com.norvavel.develop.transport.data.pojo.BindingLocation;
import com.norvavel.develop.transport.data.pojo.DeviceBindingBean;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.TransportBluetoothDevice;
import com.norvavel.develop.transport.data.pojo.bluetoothpojo.BluetoothRefreshEvent;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.http.pojo.DataItemType;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;
import com.norvavel.develop.transport.data.remote.BluetoothHttpService;
import com.norvavel.develop.transport.utils.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceBindingActivity extends BaseActivity {

    /**
     * Key under which onCreate looks for a Serializable DeviceBindingBean; start() adds no extras,
     * so a screen opened through it begins with an empty bean.
     */
    public static final String EXTRA_DEVICE = "device";

    @Inject
    GlobalData mGlobalData;

    @Inject
    BluetoothHttpService mHttpService;

    private ActivityDeviceBindingBinding mBinding;

    @Inject
    TransportBluetoothManager mManager;
    /**
     * 扫描到的蓝牙设备
     */
    private BluetoothRecyclerAdapter mAdapter;

    /**
     * Created once in onCreate and shown again on every tap, so locations already loaded are kept
     * and getLocationList keeps asking for later pages through its nextPage().
     */
    private OneRowWheelView mLocationSelectView ;
    /**
     * 绑定信息（选择的蓝牙设备、类型、地点）
     */
    private DeviceBindingBean mBindingBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_binding);
        mBinding.setTitle(new DefaultTitleController(getActivityTitle()));
        // With no extra this is null, and the fallback below ensures the later getters never run
        // on a null bean.
        mBindingBean = (DeviceBindingBean) getIntent().getSerializableExtra(EXTRA_DEVICE);
        if (mBindingBean == null) {
            mBindingBean = new DeviceBindingBean();
        }
        // The layout reads from this bean; the callbacks below call invalidateAll after changing
        // it so the bound views pick up the new values.
        mBinding.setDevice(mBindingBean);
        //初始化设备列表
        mBinding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvDevices.addItemDecoration(new LineItemDecoration(this, 18));
        mAdapter = new BluetoothRecyclerAdapter();
        //设置适配器
        mBinding.rvDevices.setAdapter(mAdapter);
        //初始化选择地点的box
        mLocationSelectView = new OneRowWheelView(this, this, new ArrayList<>(), (data) -> {
            mBindingBean.setLocationID(data.getID());
            mBindingBean.setLocationName(data.getName());
            mBinding.invalidateAll();
        });
        // Scrolling the picker to its end asks for the next page; the first page is requested
        // straight away on the next line.
        mLocationSelectView.setLoadMoreListener(this::getLocationList);
        getLocationList();
        initEvent(mBinding);
    }

    protected String getActivityTitle() {
        return getString(R.string.device_bind);
    }

    /**
     * 获取地点列表
     */
    private void getLocationList() {
        // Asks for locations of the hospital organisation in GlobalData with the title left empty;
        // the page comes from the picker's nextPage(), so each call moves on one page.
        RequestParams params = new RequestParams.Builder("getPatrolposPage")
                .setPage(mLocationSelectView.nextPage()).addDataParam("title", "").addDataParam("orgId", mGlobalData.getHospitalOrgID())
                .build();
        mHttpService.getBindingLocation(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<HttpPageResult<BindingLocation>>() {
                    @Override
                    public void onNext(HttpPageResult<BindingLocation> value) {
                        List<BindingLocation> locationList = value.getRecords();
                        List<IPickerData> dataList = new ArrayList<>();
                        // A page with null records is treated as empty, but addData still runs
                        // with isEnd so the picker learns whether more pages exist.
                        if (locationList != null) {
                            dataList.addAll(locationList);
                        }
                        mLocationSelectView.addData(dataList, value.isEnd());
                    }
                });
    }

    /**
     * 初始化事件
     *
     * @param binding 页面绑定
     */
    private void initEvent(ActivityDeviceBindingBinding binding) {
        //接收扫描到的事件
        RxBus.getInstance()
                .observer(TransportBluetoothDevice.class)
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(bluetoothDevice -> {
                    // The same device can be reported more than once while scanning; the adapter's
                    // contains check keeps a single row per device.
                    if (!mAdapter.contains(bluetoothDevice)) {
                        mAdapter.addData(bluetoothDevice);
                    }
                });
        //接受刷新的事件
        RxBus.getInstance()
                .observer(BluetoothRefreshEvent.class)
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(bluetoothRefreshEvent -> {
                    // Clears the list and swaps in a new empty bean, so the chosen type and
                    // location are dropped along with the chosen device.
                    mAdapter.setData(new ArrayList<>());
                    mBindingBean = new DeviceBindingBean();
                    mBinding.setDevice(mBindingBean);
                });

        mAdapter.itemClick()
                .compose(bindToLifecycle())
                .subscribe(transportBluetoothDevice -> {
                    // Keeps a single selection: every row is unflagged before the clicked one is
                    // flagged, and notifyDataSetChanged redraws all rows.
                    for (TransportBluetoothDevice device : mAdapter.getDataList()) {
                        device.setSelect(false);
                    }
                    transportBluetoothDevice.setSelect(true);
                    mBindingBean.setBluetoothDevice(transportBluetoothDevice);
                    mAdapter.notifyDataSetChanged();
                    mBinding.invalidateAll();
                });

        binding.setClick(v -> {
            if (v.getId() == R.id.btn_scan) {
                // Only clears the list; new rows come in through the RxBus subscription for
                // scanned devices.
                mAdapter.setData(new ArrayList<>());
            } else if (v.getId() == R.id.btn_bind) {
                //绑定的点击事件
                if (mBindingBean.getBluetoothDevice() == null) {
                    ToastUtils.showShort(R.string.please_select_device);
                } else if (TextUtils.isEmpty(mBindingBean.getTypeID())) {
                    ToastUtils.showShort(R.string.please_select_type);
                } else if (TextUtils.isEmpty(mBindingBean.getLocationID())) {
                    ToastUtils.showShort(R.string.please_select_location);
                } else {
                    //开始绑定
                    showProgress();
                    // mid is sent as an empty string when the bean has none; address and device
                    // name are read from the Android device wrapped by the selected entry.
                    RequestParams params = new RequestParams.Builder("bindPatrolpos")
                            .addDataParam("mid", TextUtils.isEmpty(mBindingBean.getMid()) ? "" : mBindingBean.getMid())
                            .addDataParam("id", mBindingBean.getLocationID())
                            .addDataParam("deviceUuid", mBindingBean.getBluetoothDevice().getUuid())
                            .addDataParam("type", mBindingBean.getTypeID())
                            .addDataParam("address", mBindingBean.getBluetoothDevice().getDevice().getAddress())
                            .addDataParam("electric", mBindingBean.getBluetoothDevice().getPower())
                            .addDataParam("deviceName", mBindingBean.getBluetoothDevice().getDevice().getName())
                            .build();
                    mHttpService.getBindingLocation(params.getParams())
                            .compose(RxUtil.applyUnitaryTransformer(this))
                            .subscribe(new BaseObserver<HttpPageResult<BindingLocation>>() {
                                @Override
                                public void onNext(HttpPageResult<BindingLocation> value) {
                                    // On success the progress is closed before the screen
                                    // finishes; onError first lets BaseObserver handle the error,
                                    // then closes the progress so it does not stay on screen.
                                    dismissProgress();
                                    ToastUtils.showShort("绑定成功");
                                    finish();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    dismissProgress();
                                }
                            });
                }
            } else if (v.getId() == R.id.tv_bind_type) {
                //选择绑定的类型
                List<IPickerData> dataList = new ArrayList<>();
                // Uses the items of the first data type whose key equals BIND_TYPE_DATA_KEY; if
                // none matches, the picker opens with an empty list.
                for (DataItemType dataItemType : mGlobalData.getDataTypeList()) {
                    if (dataItemType.getDataTypeKey().equals(GlobalData.BIND_TYPE_DATA_KEY)) {
                        dataList.addAll(dataItemType.getDataItemList());
                        break;
                    }
                }
                // Unlike the location picker, a new picker is built on every tap, because its list
                // is read fresh from GlobalData each time.
                OneRowWheelView oneRowWheelView = new OneRowWheelView(this, this, dataList, (data) -> {
                    mBindingBean.setTypeID(data.getID());
                    mBindingBean.setTypeName(data.getName());
                    mBinding.invalidateAll();
                });

                oneRowWheelView.showAtLocation(getWindow().getDecorView() );
            } else if (v.getId() == R.id.edt_location) {
                //选择绑定位置
                if(mLocationSelectView != null) {
                    mLocationSelectView.showAtLocation(getWindow().getDecorView());
                }else{
                    ToastUtils.showShort("请稍等，正在获取数据");
                }
            } else if (v.getId() == R.id.edt_room) {
                //选择绑定房间
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the screen without an extra, so onCreate falls back to a new empty bean.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DeviceBindingActivity.class);
        context.startActivity(starter);
    }
}
