/*
 * Binds the login layout to a version string, a click listener and a User. The username and
 * password fields use two-way text binding. executeBindings writes the user's account and password
 * into the fields and formats the version text. It also attaches text watchers that copy later
 * edits back into whatever User is current at that moment. Setters and executeBindings share
 * mDirtyFlags under the instance lock: each setter sets one bit, and each view update runs only
 * when its mask meets the taken flags. The static bind method checks the layout tag before
 * building the binding.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;

public class ActivityLoginBinding extends ViewDataBinding {
  /**
   * This layout has no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes  = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views with no expressions are found by id and placed in slots 5 and 6.
    sViewsWithIds.put(com.norvavel.develop.logic.R.id.tv_welcome, 5);
    sViewsWithIds.put(com.norvavel.develop.logic.R.id.v_welcome_line, 6);
  }
  // views
  @NonNull
  public final android.widget.EditText edtPwd;
  @NonNull
  public final android.widget.EditText edtUsername;
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;
  @NonNull
  private final android.widget.Button btnLogin;
  @NonNull
  private final android.widget.TextView tvVersion;
  @NonNull
  public final android.widget.TextView tvWelcome;
  @NonNull
  public final android.view.View vWelcomeLine;
  // variables
  private String mVersion;
  private android.view.View.OnClickListener mClick;
  private com.norvavel.develop.transport.data.pojo.User mUser;
  // Inverse Binding Event Handlers
  private android.databinding.InverseBindingListener pwdTextListener = new android.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of user.pwd
          //         is user.setPwd((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtPwd);
          // localize variables for thread safety
          // user != null
          boolean userJavaLangObjectNull = false;
          // user
          com.norvavel.develop.transport.data.pojo.User user = mUser;

          // With no user set, the edited text is dropped and nothing is stored.
          userJavaLangObjectNull = (user) != (null);
          if (userJavaLangObjectNull) {
              user.setPwd(((java.lang.String) callbackArg_0));
          }
      }
  };
  /**
   * Same as the password listener, but it copies the username field's text into the user's
   * account.
   */
  private android.databinding.InverseBindingListener usernameTextListener = new android.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of user.account
          //         is user.setAccount((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtUsername);
          // localize variables for thread safety
          // user
          com.norvavel.develop.transport.data.pojo.User user = mUser;
          // user != null
          boolean userJavaLangObjectNull = false;

          userJavaLangObjectNull = (user) != (null);
          if (userJavaLangObjectNull) {
              user.setAccount(((java.lang.String) callbackArg_0));
          }
      }
  };

  public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields are reserved, so onFieldChange never reports a change. Edits to the
    // User's own fields made elsewhere do not refresh the views until setUser or invalidateAll
    // runs again.
    super(bindingComponent, root, 0);
    // Slots 0 to 4 are the tagged bound views and 5 to 6 are the id-only views; the casts below
    // rely on this order.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.edtPwd = (android.widget.EditText) bindings[2];
    this.edtPwd.setTag(null);
    this.edtUsername = (android.widget.EditText) bindings[1];
    this.edtUsername.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.btnLogin = (android.widget.Button) bindings[3];
    this.btnLogin.setTag(null);
    this.tvVersion = (android.widget.TextView) bindings[4];
    this.tvVersion.setTag(null);
    this.tvWelcome = (android.widget.TextView) bindings[5];
    this.vWelcomeLine = (android.view.View) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the all bit. Each mask in executeBindings (0x9, 0xc, 0x8, 0xa) contains it, so
        // this value forces every update.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock guards mDirtyFlags, which setters may change from other threads.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids return false; a value of the wrong type fails at the cast.
    boolean variableSet = true;
    if (BR.version == variableId) {
      setVersion((String) variable);
    }
    else if (BR.click == variableId) {
      setClick((android.view.View.OnClickListener) variable);
    }
    else if (BR.user == variableId) {
      setUser((com.norvavel.develop.transport.data.pojo.User) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setVersion(@Nullable String Version) {
    this.mVersion = Version;
    synchronized(this) {
        // Bit 0x1 is tested through mask 0x9, which reformats the version text.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.version);
    super.requestRebind();
  }
  @Nullable
  public String getVersion() {
    return mVersion;
  }
  public void setClick(@Nullable android.view.View.OnClickListener Click) {
    this.mClick = Click;
    synchronized(this) {
        // Bit 0x2 is tested through mask 0xa, which re-attaches the button's click listener.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }
  @Nullable
  public android.view.View.OnClickListener getClick() {
    return mClick;
  }
  public void setUser(@Nullable com.norvavel.develop.transport.data.pojo.User User) {
    this.mUser = User;
    synchronized(this) {
        // Bit 0x4 is tested through mask 0xc, which rereads account and password from the new
        // user.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }
  @Nullable
  public com.norvavel.develop.transport.data.pojo.User getUser() {
    return mUser;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock; later setter calls keep their bits for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String tvVersionAndroidStringVersionNameTipVersion = null;
    java.lang.String version = mVersion;
    android.view.View.OnClickListener click = mClick;
    com.norvavel.develop.transport.data.pojo.User user = mUser;
    java.lang.String userAccount = null;
    java.lang.String userPwd = null;

    if ((dirtyFlags & 0x9L) != 0) {

            // read @string/version_name_tip
            tvVersionAndroidStringVersionNameTipVersion = tvVersion.getResources().getString(R.string.version_name_tip, version);
    }
    if ((dirtyFlags & 0xcL) != 0) {

            // A null user leaves both strings null, and the fields are then set with null text.
            if (user != null) {
                // read user.account
                userAccount = user.getAccount();
                // read user.pwd
                userPwd = user.getPwd();
            }
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // On the first pass these fields are filled before the watchers below are attached, so the
      // initial values are not copied back into the user.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.edtPwd, userPwd);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.edtUsername, userAccount);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Only the all bit 0x8 reaches this branch, and no setter sets it. The watchers are
      // therefore attached on passes that follow invalidateAll, starting with the one from the
      // constructor.
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPwd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pwdTextListener);
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtUsername, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameTextListener);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // Runs on a click change or a full invalidation; a null listener is passed through
      // unchanged.
      this.btnLogin.setOnClickListener(click);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // The version text is set in the same pass that formatted it, under the same 0x9 mask.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, tvVersionAndroidStringVersionNameTipVersion);
    }
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, com.norvavel.develop.architecture.R.layout.activity_login, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.activity_login, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view from another layout is rejected before its slots could be cast to the wrong types.
    if (!"layout/activity_login_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityLoginBinding(bindingComponent, view);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): version
    flag 1 (0x2L): click
    flag 2 (0x4L): user
    flag 3 (0x8L): null
  flag mapping end*/
}
