/*
 * Binds the dispatch screen to three variables (a current-item string, a title controller and a
 * click listener) and pushes their values into its views. Each setter stores its value, sets its
 * own bit in mDirtyFlags under the instance lock and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose bits are set. The included title
 * layout is held as vTitle: it receives the controller and is rebound after this binding's own
 * views. The static inflate and bind methods check the root view's layout tag before building the
 * binding.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvavel.develop.logic.BR;

public class ActivityDispatchBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots in all; under root slot 0, slot 4 holds the included title layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"view_title"},
            new int[] {4},
            new int[] {com.norvavel.develop.logic.R.layout.view_title});
    // Views that carry no expressions are looked up by id and placed in slots 5 and 6, so
    // mapBindings can still hand them out.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.norvavel.develop.logic.R.id.cb_all_check, 5);
    sViewsWithIds.put(com.norvavel.develop.logic.R.id.expandable_list, 6);
  }
  // views
  @NonNull
  public final android.widget.Button btnConfirm;
  @NonNull
  public final android.widget.CheckBox cbAllCheck;
  @NonNull
  public final android.widget.ExpandableListView expandableList;
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;
  @NonNull
  public final android.widget.LinearLayout llCurrent;
  @NonNull
  private final android.widget.TextView tvCurrent;
  @Nullable
  public final com.norvavel.develop.logic.databinding.ViewTitleBinding vTitle;
  // variables
  private String mCurrent;
  private com.norvavel.develop.logic.base.titlecontroller.BaseTitleController mTitle;
  private android.view.View.OnClickListener mClick;

  public ActivityDispatchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 reserves one observed local field, which is vTitle (localFieldId 0 in onFieldChange).
    super(bindingComponent, root, 1);
    // Slots 0 to 3 are tagged bound views, 4 is the include and 5 to 6 are the id-only views; the
    // casts below depend on this order.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.btnConfirm = (android.widget.Button) bindings[3];
    // The tag only served to locate the view during mapping, so it is cleared and the view's tag
    // becomes free again.
    this.btnConfirm.setTag(null);
    this.cbAllCheck = (android.widget.CheckBox) bindings[5];
    this.expandableList = (android.widget.ExpandableListView) bindings[6];
    this.llCurrent = (android.widget.LinearLayout) bindings[1];
    this.llCurrent.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvCurrent = (android.widget.TextView) bindings[2];
    this.tvCurrent.setTag(null);
    this.vTitle = (com.norvavel.develop.logic.databinding.ViewTitleBinding) bindings[4];
    setContainedBinding(this.vTitle);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings writes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the all bit. Each test mask in executeBindings (0x12, 0x18, 0x14) contains it,
        // so this value forces every branch.
        mDirtyFlags = 0x10L;
    }
    vTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock guards mDirtyFlags, which setters on other threads also change.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the included title binding also counts as pending here.
    if (vTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for an id this layout does not declare; a value of the wrong type fails at the
    // cast instead.
    boolean variableSet = true;
    if (BR.current == variableId) {
      setCurrent((String) variable);
    }
    else if (BR.title == variableId) {
      setTitle((com.norvavel.develop.logic.base.titlecontroller.BaseTitleController) variable);
    }
    else if (BR.click == variableId) {
      setClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setCurrent(@Nullable String Current) {
    this.mCurrent = Current;
    synchronized(this) {
        // Bit 0x2 is tested through mask 0x12 to refresh both the text and the visibility of the
        // current row.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.current);
    super.requestRebind();
  }
  @Nullable
  public String getCurrent() {
    return mCurrent;
  }
  public void setTitle(@Nullable com.norvavel.develop.logic.base.titlecontroller.BaseTitleController Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }
  @Nullable
  public com.norvavel.develop.logic.base.titlecontroller.BaseTitleController getTitle() {
    return mTitle;
  }
  public void setClick(@Nullable android.view.View.OnClickListener Click) {
    this.mClick = Click;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }
  @Nullable
  public android.view.View.OnClickListener getClick() {
    return mClick;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is vTitle and the only observed field; any other id reports no change.
        return onChangeVTitle((com.norvavel.develop.logic.databinding.ViewTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVTitle(com.norvavel.develop.logic.databinding.ViewTitleBinding VTitle, int fieldId) {
    // Returning true marks this binding dirty. Bit 0x1 is not in any mask in executeBindings, so
    // the pass it causes only reaches executeBindingsOn(vTitle).
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock; a setter that runs after this point keeps
    // its bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean textUtilsIsEmptyCurrent = false;
    java.lang.String current = mCurrent;
    int LlCurrentVISIBLEGONE = 0;
    com.norvavel.develop.logic.base.titlecontroller.BaseTitleController title = mTitle;
    android.view.View.OnClickListener click = mClick;

    // For example, setCurrent("") gives dirty 0x2, and 0x2 & 0x12 is nonzero; isEmpty is true, so
    // the row becomes GONE. "A12" makes it VISIBLE. Bits 0x20 and 0x40 change only the local copy
    // and are not tested again.
    if ((dirtyFlags & 0x12L) != 0) {
      // read TextUtils.isEmpty(current)
      textUtilsIsEmptyCurrent = TextUtils.isEmpty(current);
      if((dirtyFlags & 0x12L) != 0) {
        if(textUtilsIsEmptyCurrent) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
      // read TextUtils.isEmpty(current) ? View.GONE : View.VISIBLE
      LlCurrentVISIBLEGONE = ((textUtilsIsEmptyCurrent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x18L) != 0) {
      this.btnConfirm.setOnClickListener(click);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.llCurrent.setVisibility(LlCurrentVISIBLEGONE);
      // The text is written even when the row is hidden, so it is already correct when the row is
      // shown again.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrent, current);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // Mask 0x14 covers a title change or a full invalidation.
      this.vTitle.setController(title);
    }
    // Runs after the controller is handed over, so the child binds with the new controller.
    executeBindingsOn(vTitle);
  }

  @NonNull
  public static ActivityDispatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityDispatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityDispatchBinding) DataBindingUtil.inflate(inflater, com.norvavel.develop.architecture.R.layout.activity_dispatch, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityDispatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.activity_dispatch, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityDispatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityDispatchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view from another layout is rejected here, before its binding slots could be cast to the
    // wrong view types.
    if (!"layout/activity_dispatch_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityDispatchBinding(bindingComponent, view);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): vTitle
    flag 1 (0x2L): current
    flag 2 (0x4L): title
    flag 3 (0x8L): click
    flag 4 (0x10L): null
    flag 5 (0x20L): TextUtils.isEmpty(current) ? View.GONE : View.VISIBLE
    flag 6 (0x40L): TextUtils.isEmpty(current) ? View.GONE : View.VISIBLE
  flag mapping end*/
}
