/*
 * Base for native homepage fragments, letting the activity reload their data.
 */
package com.norvavel.develop.logic.view.homepage;

import android.databinding.ViewDataBinding;

import com.norvavel.develop.logic.base.BaseFragment;

public abstract class IHomepageFragment<T extends ViewDataBinding> extends BaseFragment<T>{

    abstract void getData();
}
