/*
 * Holds the login account and password plus the logged-in UserPojo, and turns the stored
 * credentials into a login request through the injected UserService.
 */
package com.norvavel.develop.transport.data.pojo;

import com.blankj.utilcode.util.StringUtils;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.http.pojo.LoginResult;
import com.norvavel.develop.transport.data.remote.UserService;

import io.reactivex.Observable;

import javax.inject.Inject;

public class User {
  private UserPojo user;
  private String account = "";
  private String pwd = "";
  private UserService mUserService;

  @Inject
  public User(UserService userService) {
    mUserService = userService;
  }

  public UserPojo getUser() {
    return user;
  }

  public void setUser(UserPojo user) {
    this.user = user;
  }

  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }

  public Observable<LoginResult> login() {
    // Reads account and password at call time, so set them first; they are sent as the userName
    // and passWord data params, and the service's Observable is returned without being subscribed.
    RequestParams params = new RequestParams.Builder().addDataParam("userName", getAccount())
        .addDataParam("passWord", getPwd()).build();
    return mUserService.login(params.getParams());
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public boolean hasAccount() {
    // Whitespace-only counts as missing; both fields start as empty strings, so this is false
    // until setAccount gives real text.
    return !StringUtils.isTrimEmpty(getAccount());
  }
  public boolean hasPwd(){
    return !StringUtils.isTrimEmpty(getPwd());
  }
}
