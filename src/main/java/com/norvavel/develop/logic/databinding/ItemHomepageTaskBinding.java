/*
 * Binds one task row of the homepage list to its views. The constructor pulls 28 views out of the
 * inflated layout, and the user, task and click setters each store a value, raise their own dirty
 * bit and ask for a rebind. executeBindings later takes and clears the pending bits, copies the
 * task's text fields into the views, and compares the user's role string with "1", "2" and "3" and
 * the task's numeric status to show each action button only for one role and certain statuses. The
 * same listener goes to all twelve clickable views, so telling which view was tapped is left to
 * that listener.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.norvavel.develop.transport.data.pojo.UserPojo;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;

public class ItemHomepageTaskBinding extends ViewDataBinding {

    /**
     * Stays null because the row has no included layouts, so mapBindings and hasPendingBindings
     * have no child bindings to handle.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Lists views that get an id but no binding expression, giving them the fixed slots 24 to
        // 27 in the array that mapBindings fills. That is why those four fields are read from
        // slots 24 to 27 and, unlike the rest, never get setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_line, 24);
        sViewsWithIds.put(R.id.iv_urgent, 25);
        sViewsWithIds.put(R.id.start_location_icon, 26);
        sViewsWithIds.put(R.id.end_location_icon, 27);
    }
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
    public final ConstraintLayout clItemView;
    @NonNull
    public final ImageView endLocationIcon;
    @NonNull
    public final ImageView ivUrgent;
    @NonNull
    public final ImageView ivVoiceIcon;
    @NonNull
    public final LinearLayout llTakePhoto;
    @NonNull
    private final TextView tvExecutorName;
    @NonNull
    public final ImageView startLocationIcon;
    @NonNull
    public final View topLine;
    @NonNull
    public final TextView tvEndLocation;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhotoSize;
    @NonNull
    public final TextView tvStartLocation;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvSurplusTime;
    @NonNull
    public final TextView tvUrgeTime;
    @NonNull
    public final TextView tvVoiceChangeText;
    @NonNull
    public final TextView tvVoiceTime;
    @NonNull
    public final View vVoiceBg;
    @Nullable
    private UserPojo mUser;
    @Nullable
    private TaskItem mTask;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Pending-change bits, read and written only under synchronized(this): 0x1 user, 0x2 task, 0x4
     * click, 0x8 refresh everything. Starting at -1 marks every bit until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemHomepageTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 28 is the number of slots, so each index cast below must match the view type at that
        // position in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btnAssign = (Button) bindings[15];
        // Clears the tag the view carried so that mapBindings could find it; each bound view below
        // does the same.
        this.btnAssign.setTag(null);
        this.btnCancel = (Button) bindings[13];
        this.btnCancel.setTag(null);
        this.btnChangeAssign = (Button) bindings[16];
        this.btnChangeAssign.setTag(null);
        this.btnComplete = (Button) bindings[17];
        this.btnComplete.setTag(null);
        this.btnCompleteInfo = (Button) bindings[18];
        this.btnCompleteInfo.setTag(null);
        this.btnGetTask = (TextView) bindings[21];
        this.btnGetTask.setTag(null);
        this.btnSetVie = (Button) bindings[14];
        this.btnSetVie.setTag(null);
        this.btnUrge = (Button) bindings[12];
        this.btnUrge.setTag(null);
        this.btnVieTask = (TextView) bindings[20];
        this.btnVieTask.setTag(null);
        this.clItemView = (ConstraintLayout) bindings[0];
        this.clItemView.setTag(null);
        this.endLocationIcon = (ImageView) bindings[27];
        this.ivUrgent = (ImageView) bindings[25];
        this.ivVoiceIcon = (ImageView) bindings[9];
        this.ivVoiceIcon.setTag(null);
        this.llTakePhoto = (LinearLayout) bindings[22];
        this.llTakePhoto.setTag(null);
        this.tvExecutorName = (TextView) bindings[3];
        this.tvExecutorName.setTag(null);
        this.startLocationIcon = (ImageView) bindings[26];
        this.topLine = (View) bindings[24];
        this.tvEndLocation = (TextView) bindings[7];
        this.tvEndLocation.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPhotoSize = (TextView) bindings[23];
        this.tvPhotoSize.setTag(null);
        this.tvStartLocation = (TextView) bindings[6];
        this.tvStartLocation.setTag(null);
        this.tvStartTime = (TextView) bindings[4];
        this.tvStartTime.setTag(null);
        this.tvStatus = (TextView) bindings[2];
        this.tvStatus.setTag(null);
        this.tvSurplusTime = (TextView) bindings[5];
        this.tvSurplusTime.setTag(null);
        this.tvUrgeTime = (TextView) bindings[19];
        this.tvUrgeTime.setTag(null);
        this.tvVoiceChangeText = (TextView) bindings[11];
        this.tvVoiceChangeText.setTag(null);
        this.tvVoiceTime = (TextView) bindings[10];
        this.tvVoiceTime.setTag(null);
        this.vVoiceBg = (View) bindings[8];
        this.vVoiceBg.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because the first executeBindings touches all
        // the bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every group mask used later (0xa, 0xb and 0xc), so the next pass
            // rebuilds text, visibility and listeners together.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags count here, since the row has no included bindings whose
     * pending state would need checking.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare, so a generic caller can see that
     * nothing was stored. A value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((UserPojo) variable);
        } else if (BR.task == variableId) {
            setTask((TaskItem) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The user only drives button visibility. Bit 0x1 lies in mask 0xb but not in 0xa, so a new
     * user does not re-read or re-set any task text.
     */
    public void setUser(@Nullable UserPojo user) {
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Nullable
    public UserPojo getUser() {
        return mUser;
    }

    /**
     * Bit 0x2 lies in both 0xa and 0xb, so a new task refreshes the row's text and also re-runs
     * the role and status checks for every button.
     */
    public void setTask(@Nullable TaskItem task) {
        this.mTask = task;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Nullable
    public TaskItem getTask() {
        return mTask;
    }

    /**
     * Bit 0x4 lies only in mask 0xc, so swapping the listener reattaches it to the clickable views
     * and skips all text and visibility work.
     */
    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    /**
     * No observable fields are tracked, so edits made inside a UserPojo or TaskItem already held
     * here never trigger a rebind. Call the setter again to refresh the row.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // raises a fresh bit for the next pass instead of having it wiped here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpannableStringBuilder taskEndSeatSpan = null;
        String userRoleType = null;
        boolean statusIs6 = false;
        int taskStatus = 0;
        boolean statusBelow7 = false;
        String taskTaskCode = null;
        String executorNameText = null;
        String taskClassName = null;
        String taskVoiceUrl = null;
        boolean status3To5 = false;
        boolean status3To6 = false;
        boolean roleOne = false;
        boolean statusIs1 = false;
        int cancelVisibility = 0;
        UserPojo user = mUser;
        boolean status4To6 = false;
        String taskExecutorName = null;
        String surplusTimeText = null;
        boolean status4Or5 = false;
        int completeInfoVisibility = 0;
        boolean statusIs5 = false;
        String taskFinishTime = null;
        int getTaskVisibility = 0;
        String urgeTimeText = null;
        boolean status3To6Or9 = false;
        int setVieVisibility = 0;
        boolean status3Or4 = false;
        String taskLaunchTime = null;
        boolean statusIs3 = false;
        boolean roleTwo = false;
        String taskStatusStr = null;
        TaskItem task = mTask;
        int takePhotoVisibility = 0;
        boolean statusAtMost3 = false;
        boolean statusIs4 = false;
        int vieTaskVisibility = 0;
        String taskTaskCodeTaskClassName = null;
        boolean statusIs9 = false;
        String voiceTranslationText = null;
        View.OnClickListener click = mClick;
        boolean statusIs2 = false;
        int taskUrgeNum = 0;
        int voiceVisibility = 0;
        boolean statusIs8 = false;
        String taskVoiceAnalysis = null;
        int assignVisibility = 0;
        boolean roleThree = false;
        int changeAssignVisibility = 0;
        int executorNameVisibility = 0;
        int voiceAnalysisVisibility = 0;
        int urgeVisibility = 0;
        SpannableStringBuilder taskStartSeatSpan = null;
        boolean status1Or2 = false;

        // The local dirty bits record which branch each condition took, so that
        // only the status checks needed for the current role are evaluated.
        if ((dirtyFlags & 0xbL) != 0) {
            // A null user, or a null role string, leaves all three role flags false. Every
            // role-gated button then ends up GONE.
            if (user != null) {
                userRoleType = user.getRoleType();
            }
            if (userRoleType != null) {
                // Exact string comparison: "1" matches but " 1" or "01" does not, and at most one
                // of the three flags can be true.
                roleOne = userRoleType.equals("1");
                roleTwo = userRoleType.equals("2");
                roleThree = userRoleType.equals("3");
            }
            // The role branches raise bits that later decide which status tests run. For example,
            // role "1" raises 0x20 (status 1 test), 0x20000 (status 8), 0x20000000 (status 2) and
            // 0x200000000000 (the 3 to 6 or 9 chain).
            if ((dirtyFlags & 0xbL) != 0) {
                if (roleOne) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x20000L | 0x20000000L | 0x200000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x10000L | 0x10000000L | 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (roleTwo) {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x20000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (roleThree) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000000000L | 0x8000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000000000L | 0x4000000000000L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null task every field keeps its default: null strings, a null span and zero
            // urges.
            if (task != null) {
                taskEndSeatSpan = task.getEndSeatSpan();
                taskTaskCode = task.getTaskCode();
                taskClassName = task.getClassName();
                taskVoiceUrl = task.getVoiceUrl();
                taskExecutorName = task.getExecutorName();
                taskFinishTime = task.getFinishTime();
                taskLaunchTime = task.getLaunchTime();
                taskStatusStr = task.getStatusStr();
                taskUrgeNum = task.getUrgeNum();
                taskVoiceAnalysis = task.getVoiceAnalysis();
                taskStartSeatSpan = task.getStartSeatSpan();
            }
            // Task code and class name are joined with no separator to form the title.
            taskTaskCodeTaskClassName = taskTaskCode + taskClassName;
            boolean voiceUrlIsEmpty = TextUtils.isEmpty(taskVoiceUrl);
            // Each formatted string comes from a format resource looked up through the target
            // view's resources, with the task value passed as its argument.
            executorNameText = tvExecutorName.getResources().getString(R.string.executor_name, taskExecutorName);
            boolean executorNameIsEmpty = TextUtils.isEmpty(taskExecutorName);
            surplusTimeText = tvSurplusTime.getResources().getString(R.string.surplus_time_tip, taskFinishTime);
            // Boxed because it is passed to a format resource. It is 0 when there is no task.
            urgeTimeText = tvUrgeTime.getResources().getString(R.string.urge_time, Integer.valueOf(taskUrgeNum));
            boolean voiceAnalysisIsEmpty = TextUtils.isEmpty(taskVoiceAnalysis);
            voiceTranslationText = tvVoiceChangeText.getResources()
                    .getString(R.string.voice_translation_prefix, taskVoiceAnalysis);
            if ((dirtyFlags & 0xaL) != 0) {
                if (voiceUrlIsEmpty) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (executorNameIsEmpty) {
                    dirtyFlags |= 0x20000000000000L;
                } else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (voiceAnalysisIsEmpty) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            // GONE for both null and "" values, so a blank voice URL hides the icon, duration and
            // background together.
            voiceVisibility = voiceUrlIsEmpty ? View.GONE : View.VISIBLE;
            executorNameVisibility = executorNameIsEmpty ? View.GONE : View.VISIBLE;
            voiceAnalysisVisibility = voiceAnalysisIsEmpty ? View.GONE : View.VISIBLE;
        }
        // The mask is the union of every branch bit that needs the status. When only the click
        // listener changed, dirtyFlags is 0x4, no branch bits were raised, and the status is never
        // read.
        if ((dirtyFlags & 0x8222220020820L) != 0) {
            if (task != null) {
                // With no task the status stays 0, which matches none of the tested values and is
                // below 3 and 7. Role two's cancel and urge buttons can therefore still show.
                taskStatus = task.getStatus();
            }
            // Only role two's urge button needs this, guarded by the not-role-two... bit
            // 0x20000000000 raised for role two.
            if ((dirtyFlags & 0x20000000000L) != 0) {
                statusBelow7 = taskStatus < 7;
            }
            // 0x820 covers role one's assign test and role three's get-or-vie test. Only the
            // role-three side records whether status 2 must also be checked.
            if ((dirtyFlags & 0x820L) != 0) {
                statusIs1 = taskStatus == 1;
                if ((dirtyFlags & 0x800L) != 0) {
                    if (statusIs1) {
                        dirtyFlags |= 0x800000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000000L;
                    }
                }
            }
            // Needed by role three's get-task button (0x8000000000000) and by role one's chain
            // (0x200000000000), though only role one records the outcome as a branch bit.
            if ((dirtyFlags & 0x8200000000000L) != 0) {
                statusIs3 = taskStatus == 3;
                if ((dirtyFlags & 0x200000000000L) != 0) {
                    if (statusIs3) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x200000000L) != 0) {
                statusAtMost3 = taskStatus <= 3;
            }
            // Only role three tests status 4 here. That result starts its 4 to 6 chain for the
            // photo row.
            if ((dirtyFlags & 0x2000000000L) != 0) {
                statusIs4 = taskStatus == 4;
                if ((dirtyFlags & 0x2000000000L) != 0) {
                    if (statusIs4) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x20000000L) != 0) {
                statusIs2 = taskStatus == 2;
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                statusIs8 = taskStatus == 8;
            }
        }
        // Each button pairs one role with one condition: role one shows assign at status 1,
        // set-vie at 8 and complete-info at 2; role two shows cancel at 3 or below and urge below
        // 7; role three shows get-task at 3. Any other role forces false.
        if ((dirtyFlags & 0xbL) != 0) {
            boolean assignShown = roleOne ? statusIs1 : false;
            boolean setVieShown = roleOne ? statusIs8 : false;
            boolean completeInfoShown = roleOne ? statusIs2 : false;
            boolean cancelShown = roleTwo ? statusAtMost3 : false;
            boolean urgeShown = roleTwo ? statusBelow7 : false;
            boolean getTaskShown = roleThree ? statusIs3 : false;
            if ((dirtyFlags & 0xbL) != 0) {
                if (assignShown) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (setVieShown) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (completeInfoShown) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (cancelShown) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (urgeShown) {
                    dirtyFlags |= 0x200000000000000L;
                } else {
                    dirtyFlags |= 0x100000000000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (getTaskShown) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            assignVisibility = assignShown ? View.VISIBLE : View.GONE;
            setVieVisibility = setVieShown ? View.VISIBLE : View.GONE;
            completeInfoVisibility = completeInfoShown ? View.VISIBLE : View.GONE;
            cancelVisibility = cancelShown ? View.VISIBLE : View.GONE;
            urgeVisibility = urgeShown ? View.VISIBLE : View.GONE;
            getTaskVisibility = getTaskShown ? View.VISIBLE : View.GONE;
        }
        // Reached for role one when the status was not 3 (bit 0x40000000), so the 3 to 6 or 9
        // chain can go on to test 4.
        if ((dirtyFlags & 0x40000000L) != 0) {
            statusIs4 = taskStatus == 4;
            if ((dirtyFlags & 0x2000000000L) != 0) {
                if (statusIs4) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        }
        // Reached for role three when the status was not 1, so the vie button can still show for
        // status 2.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            statusIs2 = taskStatus == 2;
        }
        // The chain for role one's change-assign button widens one value at a time: 3, then 4, 5,
        // 6 and finally 9. Each later equality test runs only when the bit raised by the earlier
        // false result is set.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            status3Or4 = statusIs3 ? true : statusIs4;
            if ((dirtyFlags & 0x200000000000L) != 0) {
                if (status3Or4) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            status1Or2 = statusIs1 ? true : statusIs2;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Role three sees the vie button at status 1 or 2. Role "3" with status 2 gives
            // statusIs1 false, raises 0x400000000000000, computes statusIs2 true, and so shows the
            // button.
            boolean vieTaskShown = roleThree ? status1Or2 : false;
            if ((dirtyFlags & 0xbL) != 0) {
                if (vieTaskShown) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            vieTaskVisibility = vieTaskShown ? View.VISIBLE : View.GONE;
        }
        // 0x40040 means either role one's chain failed at 3 or 4 (0x40), or role three's status
        // was not 4 (0x40000). Status 5 is only tested in those cases.
        if ((dirtyFlags & 0x40040L) != 0) {
            statusIs5 = taskStatus == 5;
        }
        if ((dirtyFlags & 0x200000000000L) != 0) {
            status3To5 = status3Or4 ? true : statusIs5;
            if ((dirtyFlags & 0x200000000000L) != 0) {
                if (status3To5) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x2000000000L) != 0) {
            status4Or5 = statusIs4 ? true : statusIs5;
            if ((dirtyFlags & 0x2000000000L) != 0) {
                if (status4Or5) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        // 0x4100 means role one's chain failed up to 5 (0x100), or role three's status was neither
        // 4 nor 5 (0x4000).
        if ((dirtyFlags & 0x4100L) != 0) {
            statusIs6 = taskStatus == 6;
        }
        if ((dirtyFlags & 0x200000000000L) != 0) {
            status3To6 = status3To5 ? true : statusIs6;
            if ((dirtyFlags & 0x200000000000L) != 0) {
                if (status3To6) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        }
        if ((dirtyFlags & 0x2000000000L) != 0) {
            status4To6 = status4Or5 ? true : statusIs6;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Role three sees the photo row for status 4 to 6. Role "3" with status 5: statusIs4
            // is false and raises 0x40000, the 0x40040 mask then tests 5 as true, status4Or5
            // becomes true, statusIs6 is skipped, and the row becomes VISIBLE.
            boolean takePhotoShown = roleThree ? status4To6 : false;
            if ((dirtyFlags & 0xbL) != 0) {
                if (takePhotoShown) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            takePhotoVisibility = takePhotoShown ? View.VISIBLE : View.GONE;
        }
        // Only reached when role one's chain failed through 6 (bit 0x1000000).
        if ((dirtyFlags & 0x1000000L) != 0) {
            statusIs9 = taskStatus == 9;
        }
        if ((dirtyFlags & 0x200000000000L) != 0) {
            status3To6Or9 = status3To6 ? true : statusIs9;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Role "1" with status 9 traces 3, 4, 5 and 6 as false, raising 0x40, 0x100 and
            // 0x1000000 in turn. The 9 test is then true, so the button shows.
            boolean changeAssignShown = roleOne ? status3To6Or9 : false;
            if ((dirtyFlags & 0xbL) != 0) {
                if (changeAssignShown) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            changeAssignVisibility = changeAssignShown ? View.VISIBLE : View.GONE;
        }
        // 0xc covers a new listener or a full refresh. A null listener is passed on as-is to all
        // twelve views.
        if ((dirtyFlags & 0xcL) != 0) {
            btnAssign.setOnClickListener(click);
            btnCancel.setOnClickListener(click);
            btnChangeAssign.setOnClickListener(click);
            btnComplete.setOnClickListener(click);
            btnCompleteInfo.setOnClickListener(click);
            btnGetTask.setOnClickListener(click);
            btnSetVie.setOnClickListener(click);
            btnUrge.setOnClickListener(click);
            btnVieTask.setOnClickListener(click);
            clItemView.setOnClickListener(click);
            llTakePhoto.setOnClickListener(click);
            vVoiceBg.setOnClickListener(click);
        }
        // Runs when the user or task changed. tvPhotoSize shares the photo row's value, and
        // btnComplete shares the change-assign value.
        if ((dirtyFlags & 0xbL) != 0) {
            btnAssign.setVisibility(assignVisibility);
            btnCancel.setVisibility(cancelVisibility);
            btnChangeAssign.setVisibility(changeAssignVisibility);
            btnComplete.setVisibility(changeAssignVisibility);
            btnCompleteInfo.setVisibility(completeInfoVisibility);
            btnGetTask.setVisibility(getTaskVisibility);
            btnSetVie.setVisibility(setVieVisibility);
            btnUrge.setVisibility(urgeVisibility);
            btnVieTask.setVisibility(vieTaskVisibility);
            llTakePhoto.setVisibility(takePhotoVisibility);
            tvPhotoSize.setVisibility(takePhotoVisibility);
        }
        // Task-only group. The voice icon, duration and background all follow the voice URL, while
        // the translation text follows the voice analysis.
        if ((dirtyFlags & 0xaL) != 0) {
            ivVoiceIcon.setVisibility(voiceVisibility);
            TextViewBindingAdapter.setText(tvExecutorName, executorNameText);
            tvExecutorName.setVisibility(executorNameVisibility);
            TextViewBindingAdapter.setText(tvEndLocation, taskEndSeatSpan);
            TextViewBindingAdapter.setText(tvName, taskTaskCodeTaskClassName);
            TextViewBindingAdapter.setText(tvStartLocation, taskStartSeatSpan);
            TextViewBindingAdapter.setText(tvStartTime, taskLaunchTime);
            TextViewBindingAdapter.setText(tvStatus, taskStatusStr);
            TextViewBindingAdapter.setText(tvSurplusTime, surplusTimeText);
            TextViewBindingAdapter.setText(tvUrgeTime, urgeTimeText);
            TextViewBindingAdapter.setText(tvVoiceChangeText, voiceTranslationText);
            tvVoiceChangeText.setVisibility(voiceAnalysisVisibility);
            tvVoiceTime.setVisibility(voiceVisibility);
            vVoiceBg.setVisibility(voiceVisibility);
        }
    }

    @NonNull
    public static ItemHomepageTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomepageTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout resource to DataBindingUtil, which inflates it and returns the binding
        // for that layout.
        return DataBindingUtil.<ItemHomepageTaskBinding>inflate(inflater,
                com.norvavel.develop.architecture.R.layout.item_homepage_task, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomepageTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomepageTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a parent are not applied, then goes
        // through bind for the tag check.
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.item_homepage_task, null, false),
                bindingComponent);
    }

    @NonNull
    public static ItemHomepageTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomepageTaskBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag. A missing (null) tag or a view from
        // another layout throws before any cast into the binding arrays can fail.
        if (!"layout/item_homepage_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomepageTaskBinding(bindingComponent, view);
    }
}
