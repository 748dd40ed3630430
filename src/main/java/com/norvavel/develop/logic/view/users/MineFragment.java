/*
 * Profile tab that shows the logged-in user with avatar and title, plus a bluetooth-settings entry
 * that appears only for role type "1". Logout happens after a confirmation dialog. It clears the
 * token in memory and in SharedPreferences and clears the user. It then finishes the activity,
 * posts a LogoutEvent on RxBus and opens the login screen.
 */
package com.norvavel.develop.logic.view.users;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseFragment;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.base.widget.DialogUtils;
import com.norvavel.develop.logic.databinding.FragmentMineBinding;
import com.norvavel.develop.logic.view.bluetoothsetting.DeviceListActivity;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.remote.ApiPath;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.LogoutEvent;

import javax.inject.Inject;

public class MineFragment extends BaseFragment<FragmentMineBinding> {
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    GlobalData mGlobalData;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(FragmentMineBinding binding) {
        binding.setUser(mGlobalData.getUser());
        binding.setTitle(new DefaultTitleController(getString(R.string.logic_mine),false, false));
        binding.setClick(v -> {
            // One listener serves both rows and dispatches by view id.
            if(v.getId() == R.id.ll_bluetooth_setting)
                DeviceListActivity.start(getActivity());
            else if(v.getId() == R.id.ll_logout){
                DialogUtils.display(getActivity(), "提示", "确认退出登录吗？", (dialog, which) -> {
                    // The token is cleared both in memory and in preferences, so neither current
                    // requests nor a restart reuse it.
                    ApiPath.TOKEN = "";
                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putString(ApiPath.SP_KEY_TOKEN, "");
                    edit.apply();
                    mGlobalData.getUser().setUser(null);
                    // finish() only schedules teardown, so getActivity() below still returns the
                    // activity that starts the login screen.
                    getActivity().finish();
                    RxBus.getInstance().send(new LogoutEvent());
                    CreateTaskLoginActivity.start(getActivity());
                });
            }
        });
        // A logged-in user is assumed here; a null user object would throw.
        Glide.with(getActivity()).load(mGlobalData.getUser().getUser().getHeadImgUrl()).into(binding.civAvatar);
        // Only role type "1" sees the bluetooth settings row; every other value, including null,
        // hides it.
        if("1".equals(mGlobalData.getUser().getUser().getRoleType()))
            binding.llBluetoothSetting.setVisibility(View.VISIBLE);
        else binding.llBluetoothSetting.setVisibility(View.GONE);
    }
}
