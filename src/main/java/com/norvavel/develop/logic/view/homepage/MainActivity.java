/*
 * Hosts the homepage and picks its fragment from the signed-in user: a web page when appId is not
 * 2, otherwise a native task list chosen by role type. Without a user it opens the login screen
 * and finishes. Once set up, it listens on the event bus to reload the homepage list and to unbind
 * the push account on logout. It also prompts for GPS and Bluetooth so scanning can run. A
 * confirmed back press clears the stored server address and token, then exits the app.
 */
package com.norvavel.develop.logic.view.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseMainActivity;
import com.norvavel.develop.logic.base.widget.DialogUtils;
import com.norvavel.develop.logic.base.widget.version.VersionManager;
import com.norvavel.develop.logic.databinding.ActivityMainBinding;
import com.norvavel.develop.logic.view.task.CreateTaskActivity;
import com.norvavel.develop.logic.view.users.CreateTaskLoginActivity;
import com.norvavel.develop.logic.view.users.MineFragment;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.UserPojo;
import com.norvavel.develop.transport.data.remote.ApiPath;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.LogoutEvent;
import com.norvavel.develop.transport.utils.rxbus.event.RefreshListEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseMainActivity {
    public static final int BLUE_OPEN_REQUEST_CODE = 102;
    /**
     * Set only for role "1"; init then shows the create-task button and wires it to start dispatch
     * task creation.
     */
    private boolean showAddTaskButton;
    /**
     * Stays null for the web homepage or an unknown role type, which is why the refresh subscriber
     * checks it.
     */
    private IHomepageFragment mHomepageFragment;
    @Inject
    GlobalData mGlobalData;

    @Inject
    VersionManager mVersionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below reads the user, so without one the activity stops here and opens login.
        if (mGlobalData.getUser().getUser() == null) {
            CreateTaskLoginActivity.start(this);
            finish();
            return;
        }

        bindPushAccount(mGlobalData.getUser().getAccount());

        mVersionManager.getVersion(this,this);
    }

    @Override
    protected List<Fragment> getFragmentList() {
        //首页界面
        List<Fragment> fragmentList = new ArrayList<>();

        UserPojo user = mGlobalData.getUser().getUser();

        // appId 2 gets a native homepage; any other value loads the user's URL in a web view,
        // passed under the "url" key.
        if (user.getAppId() == 2) {
            addHomepageFragment(fragmentList,user);
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("url",user.getUrl());
            fragmentList.add(WebviewFragment.newInstance(bundle));
        }

        return fragmentList;
    }

    /**
     * 根据用户权限添加首页面
     * @param fragmentList
     * @param user
     */
    private void addHomepageFragment(List<Fragment> fragmentList, UserPojo user) {
        // Roles "1" and "3" also prompt for location, as the dialog text says Bluetooth scanning
        // needs it. A role type other than "1" to "3" adds no fragment.
        switch (user.getRoleType()) {
            case "1":
                mHomepageFragment = DispatchHomepageFragment.newInstance();
                fragmentList.add(mHomepageFragment);
                showAddTaskButton = true;
                openGps();
                break;
            case "2":
                mHomepageFragment = CreateTaskHomepageFragment.newInstance();
                fragmentList.add(mHomepageFragment);
                break;
            case "3":
                mHomepageFragment = GetTaskHomepageFragment.newInstance();
                fragmentList.add(mHomepageFragment);
                openGps();
                break;


        }

    }


    @Override
    protected MineFragment getMineFragment() {
        return MineFragment.newInstance();
    }

    /**
     * @desc 打开定位功能
     **/
    private void openGps() {
        // The dialog appears only when the GPS provider is off. Confirming opens the system
        // location settings, and a failure to start them is only printed.
        if (!checkGpsIsOpen()) {
            new AlertDialog.Builder(this)
                    .setTitle("定位未开启")
                    .setMessage("蓝牙扫描需要开启定位,是否前往开启？")
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        // 转到手机设置界面，用户设置GPS
                        try {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }

    @Override
    protected void init(ActivityMainBinding binding) {

        // Both subscriptions end when the activity is destroyed, through bindUntilEvent.
        RxBus.getInstance()
                .observer(RefreshListEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(refreshListEvent -> {
                    //刷新首页数据 (a web homepage has no list to reload)
                    if (mHomepageFragment != null) {
                        mHomepageFragment.getData();
                    }
                });

        RxBus.getInstance()
                .observer(LogoutEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(logoutEvent -> unbindPushAccount());

        if (showAddTaskButton) {
            binding.btnCreateTask.setVisibility(View.VISIBLE);
            binding.btnCreateTask.setOnClickListener(v -> CreateTaskActivity.startWithDispatch(this));
        }

        bluetoothOpen();
    }

    private void bluetoothOpen() {
        // Unsupported devices get an error dialog. A disabled adapter is asked to turn on with
        // BLUE_OPEN_REQUEST_CODE, and the answer arrives in onActivityResult. An adapter that is
        // already on starts scanning right away.
        if (mBluetoothManager.isSupport()) {
            if (!mBluetoothManager.isEnable()) {
                mBluetoothManager.openWithNotify(this, BLUE_OPEN_REQUEST_CODE);
            } else {
                mBluetoothManager.scan();
            }
        } else {
            DialogUtils.display(this, R.string.error_tip, R.string.no_support_bluetooth_error);
        }
    }

    private boolean checkGpsIsOpen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BLUE_OPEN_REQUEST_CODE) {
            // Any result other than RESULT_OK, such as the user declining, shows an error instead
            // of scanning.
            if (resultCode != RESULT_OK) {
                DialogUtils.display(this, R.string.error_tip, R.string.not_open_bluetooth_error);
            } else {
                mBluetoothManager.scan();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and only asks for confirmation. Confirming clears the
        // server address and token, stops scanning and exits. Other keys return false without
        // calling the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.display(this, "退出", "确认退出吗？", (dialog, which) -> {
                dialog.dismiss();
                ApiPath.COMMON_URL = "";
                ApiPath.TOKEN = "";
                mBluetoothManager.cancelScan();
                AppUtils.exitApp();
            });
            return true;
        } else {
            return false;
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }
}
