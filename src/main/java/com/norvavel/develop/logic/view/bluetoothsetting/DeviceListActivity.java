/*
 * Shows the paged list of Bluetooth bindings for the current hospital and lets the user open,
 * unbind or add one. Each onResume first fetches the hospital list and stores the first entry in
 * the shared GlobalData. Only then does it reset paging and load page one, because the device
 * request reads the hospital's org id from GlobalData. Further pages come through the list's load
 * listener, and each call asks for nextPage(). Row taps and unbind taps arrive as streams from
 * BindDeviceAdapter, bound to this activity's lifecycle, and a finished unbind reloads from the
 * first page.
 */
package com.norvavel.develop.logic.view.bluetoothsetting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.ActivityDeviceListBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.BindDeviceAdapter;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.LineItemDecoration;
import com.norvavel.develop.transport.data.pojo.DeviceBindingBean;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.http.result.DeviceBindLocationResult;
import com.norvavel.develop.transport.data.pojo.task.Hospital;
import com.norvavel.develop.transport.data.remote.BluetoothHttpService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The Bluetooth devices bound to patrol positions of the hospital (the first of the hospital list,
 * kept in GlobalData for the binding screen): a row opens the binding screen to change it, its
 * button unbinds it, the bottom button binds a new device.
 */
public class DeviceListActivity extends BaseActivity {
    /**
     * Shared app state; getDeviceList reads the org id of the hospital stored here.
     */
    @Inject
    GlobalData mGlobalData;
    @Inject
    BluetoothHttpService mHttpService;

    private ActivityDeviceListBinding mBinding;
    private BindDeviceAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_list);
        mBinding.setTitle(new DefaultTitleController(getString(R.string.device_list)));
        mBinding.rvDevice.setLayoutManager(new LinearLayoutManager(this));
        // Separator inset of 16 dp on each side.
        mBinding.rvDevice.addItemDecoration(new LineItemDecoration(this, 16));
        mAdapter = new BindDeviceAdapter();
        mBinding.rvDevice.setAdapter(mAdapter);
        // The list calls this for each further page; the first page starts from onResume instead.
        mBinding.rvDevice.setOnLoadListener(this::getDeviceList);
        mBinding.setClick(v -> DeviceBindingActivity.start(this));
        // Both subscriptions end with the activity's lifecycle, so taps stop reaching the screen
        // once it is destroyed.
        mAdapter.itemClick().compose(bindToLifecycle()).subscribe(this::openBinding);
        mAdapter.unbindClick().compose(bindToLifecycle()).subscribe(this::unbind);
    }

    /**
     * Read again on every return, so a binding made or changed meanwhile shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams.Builder("getHospitalList").build();
        mHttpService.getHospitalList(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<List<Hospital>>() {
                    @Override
                    public void onNext(List<Hospital> hospitals) {
                        // An empty list keeps whatever hospital GlobalData already held, so the
                        // device request still uses the earlier org id.
                        if (!hospitals.isEmpty()) {
                            mGlobalData.setHospital(hospitals.get(0));
                        }
                        mBinding.setHospital(mGlobalData.getHospital());
                        // Paging is reset before loading, so the request asks for the first page
                        // and its reply replaces the rows instead of appending to them.
                        mBinding.rvDevice.resetPage();
                        getDeviceList();
                    }
                });
    }

    /**
     * Requests the page after the last one loaded, for the current hospital's org id. onResume,
     * the load listener and unbind all call it.
     */
    private void getDeviceList() {
        RequestParams params = new RequestParams.Builder("getBindDevicePage")
                .setPage(mBinding.rvDevice.nextPage()).addDataParam("orgId", mGlobalData.getHospitalOrgID())
                .build();
        mHttpService.getBluetoothBindLocation(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<Response<DeviceBindLocationResult>>() {
                    @Override
                    public void onNext(Response<DeviceBindLocationResult> response) {
                        DeviceBindLocationResult result = response.body();
                        // A missing body goes to onError as an HttpException, so it ends the load
                        // like any other failure.
                        if (result == null) {
                            onError(new HttpException(response));
                            return;
                        }
                        // Null records count as an empty page, not as an error.
                        List<DeviceBindLocationResult.BindLocation> records = result.getRecords() == null
                                ? new ArrayList<>() : result.getRecords();
                        // The first page replaces the adapter's rows and later pages append. The
                        // server's isEnd flag is passed to the list, which uses it to decide
                        // whether to ask for more.
                        if (mBinding.rvDevice.isFirst()) {
                            mAdapter.setData(records);
                        } else {
                            mAdapter.addData(records);
                        }
                        mBinding.rvDevice.loadComplete(result.isEnd());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base observer's own handling, the list is marked as having
                        // failed this load.
                        super.onError(t);
                        mBinding.rvDevice.loadFailed();
                    }
                });
    }

    /**
     * The binding screen gets the binding's choices; its device has to be chosen from a scan again.
     */
    private void openBinding(DeviceBindLocationResult.BindLocation bindLocation) {
        // Copies the binding's id (into mid), type and patrol position into a DeviceBindingBean
        // for the binding screen.
        DeviceBindingBean bean = new DeviceBindingBean();
        bean.setMid(bindLocation.getId());
        bean.setTypeID(bindLocation.getType());
        bean.setTypeName(bindLocation.getTypeName());
        bean.setLocationID(bindLocation.getPatrolposId());
        bean.setLocationName(bindLocation.getTitle());
        bean.setRoomName(bindLocation.getRoomName());
        startActivity(new Intent(this, DeviceBindingActivity.class).putExtra(DeviceBindingActivity.EXTRA_DEVICE, bean));
    }

    /**
     * Deletes the binding by its id, then reloads from the first page so the removed row
     * disappears.
     */
    private void unbind(DeviceBindLocationResult.BindLocation bindLocation) {
        RequestParams params = new RequestParams.Builder("delPatrolpos")
                .addDataParam("id", bindLocation.getId())
                .build();
        mHttpService.delPatrolpos(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        ToastUtils.showShort(R.string.operate_done);
                        mBinding.rvDevice.resetPage();
                        getDeviceList();
                    }
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceListActivity.class));
    }
}
