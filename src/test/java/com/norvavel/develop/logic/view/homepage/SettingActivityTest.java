/*
 * Walks a receiver from the main screen's settings popup into SettingActivity and checks the
 * defaults. It checks that an empty or zero time is refused and that a valid commit stores the
 * switch, time and distance in the transport preferences. It also checks that a new
 * SettingActivity reads them back.
 */
package com.norvavel.develop.logic.view.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @After
    public void closeScreens() {
        TestEnv.closeScreens();
    }

    @Test
    public void receiverStoresReportSettings() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity mainActivity = TestEnv.openMain("receiver");
        mainActivity.findViewById(R.id.iv_setting).performClick();
        // The settings icon opens a popup; its software-setting entry starts the intent used
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_software_setting).performClick();
        // SettingActivity is built from the intent the main screen started, since Robolectric does
        // not launch it by itself.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(mainActivity).getNextStartedActivity()).setup().get();
        EditText time = setting.findViewById(R.id.edt_time);
        CompoundButton reportSwitch = setting.findViewById(R.id.v_switch);
        // 10 and a checked switch are what the screen shows before anything is committed in this
        // test.
        assertEquals("10", time.getText().toString());
        assertTrue(reportSwitch.isChecked());

        // Both an empty and a zero time give the same toast and leave the screen open.
        for (String refused : new String[]{"", "0"}) {
            time.setText(refused);
            setting.findViewById(R.id.btn_commit).performClick();
            assertEquals(setting.getString(R.string.time_not_null_or_zero), TestEnv.latestToast());
        }
        assertFalse(setting.isFinishing());

        time.setText("30");
        reportSwitch.setChecked(false);
        setting.findViewById(R.id.rb_lt10).performClick();
        setting.findViewById(R.id.btn_commit).performClick();
        assertEquals(setting.getString(R.string.operate_done), TestEnv.latestToast());
        assertTrue(setting.isFinishing());
        // Values are read from the private transport preferences file the screen wrote on commit.
        SharedPreferences preferences = setting.getSharedPreferences("transport", Context.MODE_PRIVATE);
        assertFalse(preferences.getBoolean(SettingActivity.SP_KEY_SWITCH, true));
        assertEquals("30", preferences.getString(SettingActivity.SP_KEY_TIME, null));
        assertEquals(SettingActivity.DISTANCE_10, preferences.getString(SettingActivity.SP_KEY_DISTANCE, null));

        // A fresh SettingActivity with no intent must check the 10 distance button from the stored
        // value.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.id.rb_lt10, again.<RadioGroup>findViewById(R.id.rg_distinct).getCheckedRadioButtonId());
    }
}
