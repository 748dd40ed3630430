/*
 * Base login screen that binds the shared user model to the layout and checks the account and
 * password on a tap. It then calls login, and on success stores the session globally before
 * handing the result to the subclass through loginSuccess. The session consists of the token in
 * memory and in SharedPreferences, the upload and common URLs, the data type list and the user. An
 * area list is also fetched in the background. mGlobalData is used right after super.onCreate, so
 * injection must be done by then.
 */
package com.norvavel.develop.logic.view.users;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.databinding.ActivityLoginBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.UserPojo;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.http.pojo.LoginResult;
import com.norvavel.develop.transport.data.pojo.room.Area;
import com.norvavel.develop.transport.data.remote.ApiPath;
import com.norvavel.develop.transport.data.remote.UserService;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseLoginActivity extends BaseActivity {

    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    UserService mUserService;
    @Inject
    GlobalData mGlobalData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The layout binds to the same user object whose hasAccount and hasPwd are checked on a
        // tap.
        binding.setUser(mGlobalData.getUser());
        binding.setVersion("1.1.4");
        initEvent(binding);
    }

    private void initEvent(ActivityLoginBinding binding) {
        binding.setClick(v -> {
            // Account is checked before password, so at most one hint toast appears per tap.
            if(!mGlobalData.getUser().hasAccount()){
                ToastUtils.showShort(R.string.please_input_account);
            }else if(!mGlobalData.getUser().hasPwd()){
                ToastUtils.showShort(R.string.please_input_pwd);
            }else{
                showProgress();
                mGlobalData.getUser().login().compose(RxUtil.applyUnitaryTransformer(this))
                        .subscribe(new BaseObserver<LoginResult>(){
                            @Override
                            public void onNext(LoginResult result) {
                                dismissProgress();
                                // A null or empty son-user list counts as a failed login.
                                // Otherwise only the first entry is used.
                                if(result.getSonUserList() == null || result.getSonUserList().size() == 0){
                                    ToastUtils.showLong("登录失败，没有用户信息，请联系管理员");
                                }else {
                                    UserPojo userPojo = result.getSonUserList().get(0);
                                    // The token is kept in ApiPath for later requests and saved
                                    // under SP_KEY_TOKEN; apply() writes it asynchronously.
                                    ApiPath.TOKEN = ApiPath.TOKEN_PREFIX + userPojo.getToken();
                                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                                    edit.putString(ApiPath.SP_KEY_TOKEN, ApiPath.TOKEN);
                                    edit.apply();
                                    // The upload URL comes from the login result, while the common
                                    // URL comes from the chosen user entry.
                                    ApiPath.DATA_UPLOAD = result.getReportTaskUrl();
                                    ApiPath.COMMON_URL = userPojo.getRequestUrl();
                                    mGlobalData.setDataTypeList(result.getDataTypeList());
                                    mGlobalData.getUser().setUser(userPojo);
                                    // The area fetch is not awaited, so the area list may still be
                                    // unset when loginSuccess runs.
                                    getBaseInfo();
                                    loginSuccess(result);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // The base observer's error handling runs first, and then the
                                // progress indicator is hidden.
                                super.onError(t);
                                dismissProgress();
                            }
                        });
            }
        });
    }

    private void getBaseInfo() {
        RequestParams requestParams = new RequestParams.Builder("getTaskSeatClass").build();
        mUserService.getArea(requestParams.getParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<Area>>(){
                    @Override
                    public void onNext(List<Area> value) {
                        mGlobalData.setAreaList(value);
                    }
                });
    }

    /**
     * Called only after the token, URLs, data types and user have all been stored.
     */
    protected abstract void loginSuccess(LoginResult result);
}
