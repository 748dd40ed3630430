/*
 * Drives the Mine tab of the main screen under Robolectric, using the open and started helpers
 * inherited from Homepages. The creator account must not see the Bluetooth setting, while the
 * dispatcher sees their name and can open the device list. Logging out through the confirm dialog
 * must return to login, empty the token in ApiPath and in the preferences, and unbind the push
 * account.
 */
package com.norvavel.develop.logic.view.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.bluetoothsetting.DeviceListActivity;
import com.norvavel.develop.logic.view.homepage.Homepages;
import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.transport.data.remote.ApiPath;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends Homepages {

    /**
     * Switches to the Mine tab and returns the view of the fragment tagged "mine". If no fragment
     * carries that tag, getView is called on null and throws NullPointerException.
     */
    private static View mine(MainActivity main) {
        main.findViewById(R.id.rb_mine).performClick();
        TestEnv.waitFor("Mine", () -> true);
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /** The account bound in the push stand-in. */
    private static Object pushAccount() throws ReflectiveOperationException {
        Object service = PushServiceFactory.getCloudPushService();
        Field account = service.getClass().getDeclaredField("mAccount");
        account.setAccessible(true);
        return account.get(service);
    }

    @Test
    public void mineShowsTheUserOffersBluetoothToRoleOneAndLogsOut() throws Exception {
        View creator = mine(open("creator"));
        assertEquals(View.GONE, creator.findViewById(R.id.ll_bluetooth_setting).getVisibility());

        MainActivity main = open("dispatcher");
        View mine = mine(main);
        assertEquals("张敏", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        mine.findViewById(R.id.ll_bluetooth_setting).performClick();
        assertEquals(DeviceListActivity.class.getName(), started(main));
        // Opening the main screen as dispatcher is expected to have bound the push account to the
        // login name.
        assertEquals("dispatcher", pushAccount());

        mine.findViewById(R.id.ll_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The logout happens only when the positive button is clicked, and the activity finishing
        // is the signal that it is done.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor("logged out", main::isFinishing);
        assertEquals(CreateTaskLoginActivity.class.getName(), started(main));
        // After logout the token is an empty string, not null, both in memory and in the stored
        // preference.
        assertEquals("", ApiPath.TOKEN);
        assertEquals("", main.getSharedPreferences("transport", Context.MODE_PRIVATE).getString("token", null));
        assertNull(pushAccount());
    }
}
