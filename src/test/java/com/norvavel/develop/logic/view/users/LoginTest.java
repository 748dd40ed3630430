package com.norvavel.develop.logic.view.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.stubserver.PlatformServer;
import com.norvavel.develop.transport.data.remote.ApiPath;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @Test
    public void goodLoginStoresTokenAndAddressesLoadsAreasAndOpensMain() {
        PlatformServer server = TestEnv.server();
        CreateTaskLoginActivity activity = TestEnv.login("creator", "123456");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // ApiPath.TOKEN holds the whole header value: "Bearer " followed by the token the server
        // returned for this account.
        assertEquals("Bearer token-creator", ApiPath.TOKEN);
        assertEquals(ApiPath.TOKEN, activity.getSharedPreferences("transport", Context.MODE_PRIVATE)
                .getString("token", null));
        assertEquals(server.baseUrl() + "center-rest/", ApiPath.COMMON_URL);
        assertEquals(server.baseUrl() + "data-upload-rest/", ApiPath.DATA_UPLOAD);
        assertEquals("2", activity.mGlobalData.getUser().getUser().getRoleType());
        // The areas arrive only after login has returned, so the test polls for them instead of
        // asserting at once.
        TestEnv.waitFor("areas", () -> activity.mGlobalData.getAreaList() != null);
        assertEquals(server.seed.areas.size(), activity.mGlobalData.getAreaList().size());
    }

    @Test
    public void refusedLoginsToastAndStay() {
        TestEnv.server();
        CreateTaskLoginActivity activity = Robolectric.buildActivity(CreateTaskLoginActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.edt_username);
        EditText password = activity.findViewById(R.id.edt_pwd);

        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.please_input_account), TestEnv.latestToast());

        account.setText("creator");
        // A password made only of spaces must count as empty.
        password.setText("  ");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.please_input_pwd), TestEnv.latestToast());

        password.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        String serverError = activity.getString(R.string.trans_request_failed_tip, "用户名或密码错误");
        TestEnv.waitFor("wrong password toast", () -> serverError.equals(TestEnv.latestToast()));

        account.setText("nouser");
        password.setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        TestEnv.waitFor("no user toast", () -> "登录失败，没有用户信息，请联系管理员".equals(TestEnv.latestToast()));

        // After the four refused attempts, no activity has been started and no user is held.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.mGlobalData.getUser().getUser());
    }
}
