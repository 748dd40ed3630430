/*
 * Binds the task detail screen. It maps the inflated layout's views into typed fields, holds four
 * bound variables (task, title controller, click listener, user), and pushes them into the views
 * when the data binding framework runs executeBindings. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings snapshots and clears those bits, then
 * recomputes only the view updates whose bits are set. The user's role string ("1", "2" or "3")
 * and the task's numeric status decide which action views are VISIBLE or GONE, while the task also
 * supplies three texts. The included title layout's binding, vTitle, receives the title controller
 * and is invalidated and executed along with this binding.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;
import com.norvavel.develop.transport.data.pojo.UserPojo;
import com.norvavel.develop.transport.data.pojo.task.Task;

public class ActivityTaskDetailBinding extends android.databinding.ViewDataBinding {
    /**
     * Describes the single include: root index 0 holds the view_title layout, whose binding goes
     * into slot 15 of the 29-slot array that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to slots 16 to 28, so mapBindings can find
     * those views by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0,
                new String[]{"view_title"},
                new int[]{15},
                new int[]{R.layout.view_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 16);
        sViewsWithIds.put(R.id.line_top, 17);
        sViewsWithIds.put(R.id.iv_urgent, 18);
        sViewsWithIds.put(R.id.iv_arrow, 19);
        sViewsWithIds.put(R.id.tip_start_location, 20);
        sViewsWithIds.put(R.id.tv_start_location, 21);
        sViewsWithIds.put(R.id.tv_end_location, 22);
        sViewsWithIds.put(R.id.rv_image, 23);
        sViewsWithIds.put(R.id.rv_detail, 24);
        sViewsWithIds.put(R.id.tv_timeout, 25);
        sViewsWithIds.put(R.id.ll_bottom, 26);
        sViewsWithIds.put(R.id.tv_minute, 27);
        sViewsWithIds.put(R.id.tv_second, 28);
    }

    // views
    @NonNull
    public final Button btnAssign;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnChangeAssign;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final Button btnCompleteInfo;
    @NonNull
    public final TextView btnGetTask;
    @NonNull
    public final Button btnSetVie;
    @NonNull
    public final Button btnUrge;
    @NonNull
    public final TextView btnVieTask;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivUrgent;
    @NonNull
    public final View lineTop;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llTakePhoto;
    // variables
    @Nullable
    private Task mTask;
    @Nullable
    private BaseTitleController mTitle;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private UserPojo mUser;
    /**
     * Holds the pending-change bits listed in the flag mapping at the end: 0x1 vTitle, 0x2 task,
     * 0x4 title, 0x8 click, 0x10 user and 0x20 full refresh. It starts at -1, with every bit set,
     * and after construction it is only read or written inside synchronized(this).
     */
    private long mDirtyFlags = -1;
    /**
     * Root layout at slot 0. Apart from clearing its tag in the constructor, nothing here touches
     * it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * TextView at slot 3 that has no public field. executeBindings writes the task's status string
     * into it.
     */
    @NonNull
    private final TextView mboundView3;

    @NonNull
    public final RecyclerView rvDetail;
    @NonNull
    public final RecyclerView rvImage;
    @NonNull
    public final TextView tipStartLocation;
    @NonNull
    public final TextView tvEndLocation;
    @NonNull
    public final TextView tvMinute;
    @NonNull
    public final TextView tvNo;
    @NonNull
    public final TextView tvPhotoSize;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvStartLocation;
    @NonNull
    public final TextView tvTimeout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vBg;
    /**
     * Binding of the included title layout from slot 15. It is dereferenced in invalidateAll,
     * hasPendingBindings and executeBindings, and its changes arrive in onFieldChange as local
     * field 0.
     */
    @Nullable
    public final ViewTitleBinding vTitle;

    /**
     * Resolves all 29 slots from the root view, stores the typed views and then schedules a first
     * full bind. In the code shown, bind(View, DataBindingComponent) calls this after it has
     * checked the root tag.
     */
    public ActivityTaskDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. Here that is vTitle alone, which matches
        // the single case in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.btnAssign = (Button) bindings[7];
        // Views that carry binding expressions have their layout tag cleared once they are mapped.
        // Id-only views such as ivArrow below are assigned without touching their tags.
        this.btnAssign.setTag(null);
        this.btnCancel = (Button) bindings[5];
        this.btnCancel.setTag(null);
        this.btnChangeAssign = (Button) bindings[8];
        this.btnChangeAssign.setTag(null);
        this.btnComplete = (Button) bindings[9];
        this.btnComplete.setTag(null);
        this.btnCompleteInfo = (Button) bindings[10];
        this.btnCompleteInfo.setTag(null);
        this.btnGetTask = (TextView) bindings[12];
        this.btnGetTask.setTag(null);
        this.btnSetVie = (Button) bindings[6];
        this.btnSetVie.setTag(null);
        this.btnUrge = (Button) bindings[4];
        this.btnUrge.setTag(null);
        this.btnVieTask = (TextView) bindings[11];
        this.btnVieTask.setTag(null);
        this.ivArrow = (ImageView) bindings[19];
        this.ivUrgent = (ImageView) bindings[18];
        this.lineTop = (View) bindings[17];
        this.llBottom = (LinearLayout) bindings[26];
        this.llTakePhoto = (LinearLayout) bindings[13];
        this.llTakePhoto.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rvDetail = (RecyclerView) bindings[24];
        this.rvImage = (RecyclerView) bindings[23];
        this.tipStartLocation = (TextView) bindings[20];
        this.tvEndLocation = (TextView) bindings[22];
        this.tvMinute = (TextView) bindings[27];
        this.tvNo = (TextView) bindings[1];
        this.tvNo.setTag(null);
        this.tvPhotoSize = (TextView) bindings[14];
        this.tvPhotoSize.setTag(null);
        this.tvSecond = (TextView) bindings[28];
        this.tvStartLocation = (TextView) bindings[21];
        this.tvTimeout = (TextView) bindings[25];
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.vBg = (View) bindings[16];
        this.vTitle = (ViewTitleBinding) bindings[15];
        // Links the included title binding to this one as a contained binding.
        setContainedBinding(this.vTitle);
        setRootTag(root);
        // Queues a first pass with every block enabled, so the views reflect the current, still
        // null, variables even if no setter is ever called. With a null user, every role-gated
        // view ends up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 is part of every top-level mask that executeBindings
            // tests (0x22, 0x24, 0x28, 0x32), so any pending bits it replaces are still covered.
            mDirtyFlags = 0x20L;
        }
        // Invalidates the included title binding as well, so a full refresh also redraws the
        // title.
        vTitle.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit set or the included title binding
     * still has pending bindings of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable to the matching typed setter by its generated BR id. An unknown id returns
     * false and changes nothing. A non-null value of the wrong type for a known id fails with a
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.task == variableId) {
            setTask((Task) variable);
        } else if (BR.title == variableId) {
            setTitle((BaseTitleController) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else if (BR.user == variableId) {
            setUser((UserPojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the task, marks bit 0x2 and requests a rebind. That bit enables the text block and,
     * through mask 0x32, the role and status visibility block. Passing null leaves the texts'
     * values null and makes the status read as 0.
     */
    public void setTask(@Nullable Task Task) {
        this.mTask = Task;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners registered for BR.task on this binding, then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Nullable
    public Task getTask() {
        return mTask;
    }

    /**
     * The title controller uses bit 0x4, and only the 0x24 block reads it, handing it to the
     * included title binding.
     */
    public void setTitle(@Nullable BaseTitleController Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getTitle() {
        return mTitle;
    }

    /**
     * The click listener uses bit 0x8. The 0x28 block attaches this one listener to all ten action
     * views, so the single handler receives clicks from every one of them.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    /**
     * The user uses bit 0x10, which belongs to mask 0x32, so any change of user recomputes every
     * role-based visibility.
     */
    public void setUser(@Nullable UserPojo User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Nullable
    public UserPojo getUser() {
        return mUser;
    }

    /**
     * Local field 0 is the included title binding. Any other local field id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 of the title binding counts as a change. It sets bit 0x1, which keeps
     * hasPendingBindings true until the next pass. The title binding itself is executed at the end
     * of every executeBindings, whatever bits are set.
     */
    private boolean onChangeVTitle(ViewTitleBinding vTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. It first copies and zeroes mDirtyFlags under the lock,
     * so a setter called meanwhile sets fresh bits for a later pass instead of losing them. Every
     * higher bit ORed in afterwards goes into the local copy only, never back into mDirtyFlags,
     * and records which condition held.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every result starts as 0 (VISIBLE), false or null. The visibility values are applied
        // only inside the 0x32 block, which computes each of them fresh first.
        int btnSetVieVisibility = 0;
        java.lang.String userRoleType = null;
        boolean taskStatus_6 = false;
        boolean taskStatus3Or4 = false;
        int taskStatusCode = 0;
        boolean taskStatusBelow7 = false;
        boolean taskStatus_3 = false;
        boolean userRoleType2 = false;
        java.lang.String taskStatusStr = null;
        Task task = mTask;
        int llTakePhotoVisibility = 0;
        boolean taskStatusAtMost3 = false;
        java.lang.String taskTaskCode = null;
        boolean taskStatus_4 = false;
        java.lang.String taskClassName = null;
        int btnVieTaskVisibility = 0;
        boolean taskStatus3To5 = false;
        boolean taskStatus3To6 = false;
        boolean userRoleType1 = false;
        boolean taskStatus_1 = false;
        boolean taskStatus_9 = false;
        BaseTitleController title = mTitle;
        View.OnClickListener click = mClick;
        boolean taskStatus_2 = false;
        int btnCancelVisibility = 0;
        UserPojo user = mUser;
        boolean taskStatus4To6 = false;
        boolean taskStatus_8 = false;
        int btnAssignVisibility = 0;
        boolean userRoleType3 = false;
        int btnChangeAssignVisibility = 0;
        boolean taskStatus4Or5 = false;
        int btnCompleteInfoVisibility = 0;
        int btnUrgeVisibility = 0;
        boolean taskStatus_5 = false;
        int btnGetTaskVisibility = 0;
        boolean taskStatus1Or2 = false;
        boolean taskStatus3To6Or9 = false;

        // bits above 0x20 only gate which status checks get evaluated
        if ((dirtyFlags & 0x22L) != 0 && task != null) {
            // read task.statusStr, task.taskCode, task.className
            taskStatusStr = task.getStatusStr();
            taskTaskCode = task.getTaskCode();
            taskClassName = task.getClassName();
        }
        // The role checks run when the task, the user or a full refresh is pending. A null user or
        // a null roleType leaves all three role flags false, which later makes every role-gated
        // view GONE.
        if ((dirtyFlags & 0x32L) != 0) {
            if (user != null) {
                // read user.roleType
                userRoleType = user.getRoleType();
            }
            if (userRoleType != null) {
                // read user.roleType.equals("2")
                userRoleType2 = userRoleType.equals("2");
                // read user.roleType.equals("1")
                userRoleType1 = userRoleType.equals("1");
                // read user.roleType.equals("3")
                userRoleType3 = userRoleType.equals("3");
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // Each role ORs one marker bit for each status condition it needs. For role "2"
                // these are 0x2000 (status <= 3) and 0x20000000 (status < 7).
                if (userRoleType2) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // Role "1" markers enable the checks status == 2 (0x200), == 1 (0x8000), == 3
                // (0x200000000) and == 8 (0x80000000000).
                if (userRoleType1) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // Role "3" markers enable the checks status == 4 (0x80000), == 1 (0x8000000) and
                // == 3 (0x20000000000).
                if (userRoleType3) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x10000000000L;
                }
            }
        }
        // The mask is the union of the role markers above, so task.getStatus() is read only when
        // the user has role 1, 2 or 3. Otherwise, and also for a null task, taskStatusCode stays
        // 0.
        if ((dirtyFlags & 0xa022808a200L) != 0) {
            if (task != null) {
                // read task.status
                taskStatusCode = task.getStatus();
            }
            if ((dirtyFlags & 0x20000000L) != 0) {
                // read taskStatus < 7
                taskStatusBelow7 = taskStatusCode < 7;
            }
            // Shared by roles 1 and 3. For role 1, a false result sets 0x400, so status == 4 is
            // checked further down; status 4 is read only when status 3 has already failed.
            if ((dirtyFlags & 0x20200000000L) != 0) {
                // read taskStatus == 3
                taskStatus_3 = taskStatusCode == 3;
                if ((dirtyFlags & 0x200000000L) != 0) {
                    if (taskStatus_3) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                // read taskStatus <= 3
                taskStatusAtMost3 = taskStatusCode <= 3;
            }
            // For role 3, the result becomes marker 0x200000000000 (status is 4) or 0x100000000000
            // (status is not 4). The second marker lets the status == 5 check run.
            if ((dirtyFlags & 0x80000L) != 0) {
                // read taskStatus == 4
                taskStatus_4 = taskStatusCode == 4;
                if ((dirtyFlags & 0x80000L) != 0) {
                    if (taskStatus_4) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
            }
            // Role 1 needs this for btnAssign and role 3 for its 1-or-2 test. For role 3, a false
            // result sets 0x10000000000000, so status == 2 is read later.
            if ((dirtyFlags & 0x8008000L) != 0) {
                // read taskStatus == 1
                taskStatus_1 = taskStatusCode == 1;
                if ((dirtyFlags & 0x8000000L) != 0) {
                    if (taskStatus_1) {
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {
                // read taskStatus == 2
                taskStatus_2 = taskStatusCode == 2;
            }
            if ((dirtyFlags & 0x80000000000L) != 0) {
                // read taskStatus == 8
                taskStatus_8 = taskStatusCode == 8;
            }
        }
        // Each pairing is false whenever its role flag is false, so a view meant for another role
        // stays GONE whatever the status. Example: role "2" with a null task reads status 0, and
        // since 0 <= 3 and 0 < 7, both btnCancel and btnUrge become VISIBLE.
        if ((dirtyFlags & 0x32L) != 0) {
            boolean role1Status2 = userRoleType1 ? taskStatus_2 : false;
            boolean role2AtMost3 = userRoleType2 ? taskStatusAtMost3 : false;
            boolean role1Status1 = userRoleType1 ? taskStatus_1 : false;
            boolean role2Below7 = userRoleType2 ? taskStatusBelow7 : false;
            boolean role3Status3 = userRoleType3 ? taskStatus_3 : false;
            boolean role1Status8 = userRoleType1 ? taskStatus_8 : false;
            if ((dirtyFlags & 0x32L) != 0) {
                if (role1Status2) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (role2AtMost3) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (role1Status1) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (role2Below7) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (role3Status3) {
                    dirtyFlags |= 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (role1Status8) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Role 1 sees btnCompleteInfo at status 2, btnAssign at 1 and btnSetVie at 8. Role 2
            // sees btnCancel at status 3 or below and btnUrge below 7. Role 3 sees btnGetTask at
            // status 3.
            btnCompleteInfoVisibility = role1Status2 ? android.view.View.VISIBLE : android.view.View.GONE;
            btnCancelVisibility = role2AtMost3 ? android.view.View.VISIBLE : android.view.View.GONE;
            btnAssignVisibility = role1Status1 ? android.view.View.VISIBLE : android.view.View.GONE;
            btnUrgeVisibility = role2Below7 ? android.view.View.VISIBLE : android.view.View.GONE;
            btnGetTaskVisibility = role3Status3 ? android.view.View.VISIBLE : android.view.View.GONE;
            btnSetVieVisibility = role1Status8 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Reached when role 1's status == 3 check failed (0x400). It supplies taskStatus_4 for the
        // 3-or-4 test below.
        if ((dirtyFlags & 0x400L) != 0) {
            // read taskStatus == 4
            taskStatus_4 = taskStatusCode == 4;
            if ((dirtyFlags & 0x80000L) != 0) {
                if (taskStatus_4) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        }
        // Reached for role 3 when the status is not 1, and supplies the second half of the 1-or-2
        // test.
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            // read taskStatus == 2
            taskStatus_2 = taskStatusCode == 2;
        }
        // Role 1 builds "status in 3, 4, 5, 6 or 9" as a chain of ternaries. Each later comparison
        // is read only while the chain is still false, through markers 0x400000, 0x1000000 and
        // 0x40000000000000.
        if ((dirtyFlags & 0x200000000L) != 0) {
            // read taskStatus == 3 || taskStatus == 4
            taskStatus3Or4 = taskStatus_3 ? true : taskStatus_4;
            if ((dirtyFlags & 0x200000000L) != 0) {
                if (taskStatus3Or4) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        if ((dirtyFlags & 0x8000000L) != 0) {
            // read taskStatus == 1 || taskStatus == 2
            taskStatus1Or2 = taskStatus_1 ? true : taskStatus_2;
        }
        // Role 3 shows btnVieTask when the status is 1 or 2.
        if ((dirtyFlags & 0x32L) != 0) {
            boolean role3Status1Or2 = userRoleType3 ? taskStatus1Or2 : false;
            if ((dirtyFlags & 0x32L) != 0) {
                if (role3Status1Or2) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            btnVieTaskVisibility = role3Status1Or2 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Status == 5 is needed by role 1 when the status is neither 3 nor 4 (0x400000), or by
        // role 3 when it is not 4 (0x100000000000).
        if ((dirtyFlags & 0x100000400000L) != 0) {
            // read taskStatus == 5
            taskStatus_5 = taskStatusCode == 5;
        }
        if ((dirtyFlags & 0x200000000L) != 0) {
            taskStatus3To5 = taskStatus3Or4 ? true : taskStatus_5;
            if ((dirtyFlags & 0x200000000L) != 0) {
                if (taskStatus3To5) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        }
        // Role 3's 4-to-6 range is built the same way. Marker 0x400000000 means "neither 4 nor 5"
        // and brings in the status == 6 read.
        if ((dirtyFlags & 0x80000L) != 0) {
            taskStatus4Or5 = taskStatus_4 ? true : taskStatus_5;
            if ((dirtyFlags & 0x80000L) != 0) {
                if (taskStatus4Or5) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        }
        // Needed by role 1 when the status is none of 3 to 5 (0x1000000), or by role 3 when it is
        // neither 4 nor 5 (0x400000000).
        if ((dirtyFlags & 0x401000000L) != 0) {
            // read taskStatus == 6
            taskStatus_6 = taskStatusCode == 6;
        }
        if ((dirtyFlags & 0x200000000L) != 0) {
            taskStatus3To6 = taskStatus3To5 ? true : taskStatus_6;
            if ((dirtyFlags & 0x200000000L) != 0) {
                if (taskStatus3To6) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            taskStatus4To6 = taskStatus4Or5 ? true : taskStatus_6;
        }
        // Role 3 gets the photo row for status 4, 5 or 6. The same value also drives tvPhotoSize,
        // so the two always appear and hide together.
        if ((dirtyFlags & 0x32L) != 0) {
            boolean role3Status4To6 = userRoleType3 ? taskStatus4To6 : false;
            if ((dirtyFlags & 0x32L) != 0) {
                if (role3Status4To6) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            llTakePhotoVisibility = role3Status4To6 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Status 9 is examined only for role 1, and only after statuses 3 to 6 have all failed.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            // read taskStatus == 9
            taskStatus_9 = taskStatusCode == 9;
        }
        if ((dirtyFlags & 0x200000000L) != 0) {
            taskStatus3To6Or9 = taskStatus3To6 ? true : taskStatus_9;
        }
        // Example: role "1" with status 9 fails 3-or-4, then 5, then 6, which sets
        // 0x40000000000000. taskStatus_9 is then true and btnChangeAssign becomes VISIBLE. With
        // status 2 the chain ends false and the button is hidden.
        if ((dirtyFlags & 0x32L) != 0) {
            boolean role1Status3To6Or9 = userRoleType1 ? taskStatus3To6Or9 : false;
            if ((dirtyFlags & 0x32L) != 0) {
                if (role1Status3To6Or9) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            btnChangeAssignVisibility = role1Status3To6Or9 ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Runs on a click change or a full refresh. A null listener is passed through to all ten
        // views as well.
        if ((dirtyFlags & 0x28L) != 0) {
            this.btnAssign.setOnClickListener(click);
            this.btnCancel.setOnClickListener(click);
            this.btnChangeAssign.setOnClickListener(click);
            this.btnComplete.setOnClickListener(click);
            this.btnCompleteInfo.setOnClickListener(click);
            this.btnGetTask.setOnClickListener(click);
            this.btnSetVie.setOnClickListener(click);
            this.btnUrge.setOnClickListener(click);
            this.btnVieTask.setOnClickListener(click);
            this.llTakePhoto.setOnClickListener(click);
        }
        // All ten action views plus tvPhotoSize are updated together whenever the task, the user
        // or a full refresh is pending.
        if ((dirtyFlags & 0x32L) != 0) {
            this.btnAssign.setVisibility(btnAssignVisibility);
            this.btnCancel.setVisibility(btnCancelVisibility);
            this.btnChangeAssign.setVisibility(btnChangeAssignVisibility);
            // btnComplete reuses btnChangeAssign's value, so the two share visibility: VISIBLE
            // only for role 1 with status 3, 4, 5, 6 or 9.
            this.btnComplete.setVisibility(btnChangeAssignVisibility);
            this.btnCompleteInfo.setVisibility(btnCompleteInfoVisibility);
            this.btnGetTask.setVisibility(btnGetTaskVisibility);
            this.btnSetVie.setVisibility(btnSetVieVisibility);
            this.btnUrge.setVisibility(btnUrgeVisibility);
            this.btnVieTask.setVisibility(btnVieTaskVisibility);
            this.llTakePhoto.setVisibility(llTakePhotoVisibility);
            this.tvPhotoSize.setVisibility(llTakePhotoVisibility);
        }

        // When the task is null, the three locals stay null and are passed to setText as they are.
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, taskStatusStr);
            TextViewBindingAdapter.setText(this.tvNo, taskTaskCode);
            TextViewBindingAdapter.setText(this.tvTitle, taskClassName);
        }
        // The title controller is handed to the included binding only when it changed or on a full
        // refresh.
        if ((dirtyFlags & 0x24L) != 0) {
            this.vTitle.setController(title);
        }
        // The included title binding always gets its own pass here, whatever bits were set for
        // this binding.
        executeBindingsOn(vTitle);
    }

    /**
     * Inflates with the default DataBindingComponent by delegating to the four-argument overload.
     */
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for its root, attaching it
        // to root when attachToRoot is true.
        return (ActivityTaskDetailBinding) DataBindingUtil.<ActivityTaskDetailBinding>inflate(inflater, com.norvavel.develop.architecture.R.layout.activity_task_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the new root view to bind, which checks its tag
        // before constructing the binding.
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.activity_task_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTaskDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTaskDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this layout's root tag, so a view from another
        // layout cannot be bound here. A null tag also fails the equals check and throws, and the
        // message shows the actual tag.
        if (!"layout/activity_task_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTaskDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vTitle
        flag 1 (0x2L): task
        flag 2 (0x4L): title
        flag 3 (0x8L): click
        flag 4 (0x10L): user
        flag 5 (0x20L): null
    flag mapping end*/
}
