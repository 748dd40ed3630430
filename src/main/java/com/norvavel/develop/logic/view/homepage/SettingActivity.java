/*
 * Edits and saves reporting settings kept in SharedPreferences: a switch, a distance option and a
 * time value. onCreate loads the saved values, or defaults, into the form. The save click writes
 * all three back together and closes the screen. getCheckPositionId and getDistanceString convert
 * between stored distance values and radio buttons in both directions.
 */
package com.norvavel.develop.logic.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.ActivitySettingBinding;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity {

    /**
     * Values stored under SP_KEY_DISTANCE. Each one maps to one radio button through
     * getCheckPositionId and getDistanceString.
     */
    public static final String DISTANCE_2 = "2";
    public static final String DISTANCE_5 = "3";
    public static final String DISTANCE_10 = "5";

    public static final String SP_KEY_SWITCH = "switch";
    public static final String SP_KEY_DISTANCE = "distinct";
    public static final String SP_KEY_TIME = "time";
    private ActivitySettingBinding mBinding;
    @Inject
    SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        mBinding.setTitle(new DefaultTitleController(getString(R.string.software_setting)));

        // Defaults when nothing is saved: switch on, DISTANCE_2, and time "10".
        boolean reportSwitch = mSharedPreferences.getBoolean(SP_KEY_SWITCH, true);
        String distance = mSharedPreferences.getString(SP_KEY_DISTANCE, DISTANCE_2);
        String time = mSharedPreferences.getString(SP_KEY_TIME, "10");
        mBinding.setReport(reportSwitch);
        mBinding.setTime(time);

        // For example, a saved "3" checks rb_lt5, while an unrecognized stored value checks
        // rb_lt2.
        int checkedId =getCheckPositionId(distance);
        mBinding.rgDistinct.check(checkedId);

        initEvent();
    }

    private void initEvent() {
        mBinding.setClick(v -> {

            String value = mBinding.edtTime.getText().toString();
            // Only an empty field or exactly "0" is refused. The text is stored as typed, without
            // being parsed as a number.
            if (TextUtils.isEmpty(value)||value.equals("0")) {
                ToastUtils.showShort(R.string.time_not_null_or_zero);
            } else {
                // All three values go through one editor, and apply writes them in the background
                // while the screen finishes.
                SharedPreferences.Editor edit = mSharedPreferences.edit();
                edit.putBoolean(SP_KEY_SWITCH, mBinding.vSwitch.isChecked());
                edit.putString(SP_KEY_TIME, value);
                edit.putString(SP_KEY_DISTANCE, getDistanceString());
                edit.apply();
                ToastUtils.showShort(R.string.operate_done);
                finish();
            }

        });
    }

    private String getDistanceString() {
        int checkedId = mBinding.rgDistinct.getCheckedRadioButtonId();
        // No selection (-1) or an unknown id falls back to DISTANCE_2.
        return checkedId==R.id.rb_lt2?DISTANCE_2:checkedId==R.id.rb_lt5?DISTANCE_5
                :(checkedId==R.id.rb_lt10?DISTANCE_10:DISTANCE_2);
    }

    /**
     * Inverse of getDistanceString, so a stored value round-trips: "5" checks rb_lt10, which saves
     * back as "5". Anything unrecognized becomes rb_lt2 and is then saved as DISTANCE_2.
     */
    public int getCheckPositionId(String distance){
        return DISTANCE_2.equals(distance)?R.id.rb_lt2:DISTANCE_5.equals(distance)?R.id.rb_lt5
                :(DISTANCE_10.equals(distance)?R.id.rb_lt10:R.id.rb_lt2);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }
}
