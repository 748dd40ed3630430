/*
 * Subclass of BaseLoginActivity that supplies only the step after a successful login: it opens
 * MainActivity and finishes itself.
 */
package com.norvavel.develop.logic.view.users;

import android.content.Context;
import android.content.Intent;

import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.transport.data.pojo.http.pojo.LoginResult;

/**
 * The launcher: the login screen, which opens the main screen after a good login.
 */
public class CreateTaskLoginActivity extends BaseLoginActivity {

    @Override
    protected void loginSuccess(LoginResult result) {
        MainActivity.start(this);
        // finish() removes the login screen from the back stack, so Back from the main screen does
        // not return to it.
        finish();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateTaskLoginActivity.class);
        context.startActivity(starter);
    }
}
