/*
 * The title bar reads its title, whether each side icon shows and which drawable it uses from this
 * contract. A tap on either icon calls back with the tapped view.
 */
package com.norvavel.develop.logic.base.titlecontroller;

import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * What the title bar (view_title) shows: the title, an optional icon on each side and what a tap
 * on each icon does.
 */
public abstract class BaseTitleController {
    public abstract String getTitle();

    public abstract boolean isShowLeft();

    public abstract boolean isShowRight();

    @DrawableRes
    public abstract int getLeftIcon();

    @DrawableRes
    public abstract int getRightIcon();

    public abstract void onLeftClick(View view);

    public abstract void onRightClick(View view);
}
