package com.norvavel.develop.logic.view.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.users.CreateTaskLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @Test
    public void creatorLogsInAndSeesHomepage() {
        CreateTaskLoginActivity login = TestEnv.login("creator", "123456");
        Intent intent = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_task);
        TestEnv.waitFor("the creator's tasks", () -> list.getAdapter().getItemCount() > 1);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("homepage") instanceof CreateTaskHomepageFragment);
    }
}
