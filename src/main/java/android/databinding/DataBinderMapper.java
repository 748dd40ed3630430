/*
 * Maps layout ids, root-view tags and BR variable ids to what the data binding library needs.
 * getDataBinder turns a layout id into a binding by calling that binding class's static bind.
 * getLayoutId turns a root tag such as "layout/activity_login_0" back into the layout id. A caller
 * that holds only a view can therefore get the id from its tag first and pass it on to
 * getDataBinder. convertBrIdToString names a variable id from a fixed table. The class keeps no
 * state, so every call stands alone.
 */
package android.databinding;

import android.view.View;

import com.norvavel.develop.architecture.R;
import com.norvavel.develop.logic.databinding.ActivityCreateTaskBinding;
import com.norvavel.develop.logic.databinding.ActivityDeviceBindingBinding;
import com.norvavel.develop.logic.databinding.ActivityDeviceListBinding;
import com.norvavel.develop.logic.databinding.ActivityDispatchBinding;
import com.norvavel.develop.logic.databinding.ActivityLoginBinding;
import com.norvavel.develop.logic.databinding.ActivityMainBinding;
import com.norvavel.develop.logic.databinding.ActivitySettingBinding;
import com.norvavel.develop.logic.databinding.ActivityTakeTaskPhotoBinding;
import com.norvavel.develop.logic.databinding.ActivityTaskDetailBinding;
import com.norvavel.develop.logic.databinding.FragmentDispathHomepageBinding;
import com.norvavel.develop.logic.databinding.FragmentGetTaskHomepageBinding;
import com.norvavel.develop.logic.databinding.FragmentHomepageBinding;
import com.norvavel.develop.logic.databinding.FragmentMineBinding;
import com.norvavel.develop.logic.databinding.FragmentWebviewBinding;
import com.norvavel.develop.logic.databinding.ItemBindDeviceBinding;
import com.norvavel.develop.logic.databinding.ItemBluetoothDeviceBinding;
import com.norvavel.develop.logic.databinding.ItemCommonSeatBinding;
import com.norvavel.develop.logic.databinding.ItemHomepageHeadViewBinding;
import com.norvavel.develop.logic.databinding.ItemHomepageTaskBinding;
import com.norvavel.develop.logic.databinding.ItemStatisticsBinding;
import com.norvavel.develop.logic.databinding.ItemTaskImageBinding;
import com.norvavel.develop.logic.databinding.ItemTaskLogBinding;
import com.norvavel.develop.logic.databinding.ItemTaskTypeBinding;
import com.norvavel.develop.logic.databinding.ItemWheelViewBinding;
import com.norvavel.develop.logic.databinding.PopupChoosePhotoBinding;
import com.norvavel.develop.logic.databinding.PopupOneWheelViewBinding;
import com.norvavel.develop.logic.databinding.PopupSimpleWheelViewBinding;
import com.norvavel.develop.logic.databinding.ViewTitleBinding;

/**
 * What the data binding compiler generates for the app: the binding class of each bound layout,
 * the layout of each root tag and the names of the BR ids.
 */
class DataBinderMapper {
    /**
     * The lowest API level these bindings are set up for, kept as a compile-time constant for the
     * binding library to read.
     */
    final static int TARGET_MIN_SDK = 19;

    /**
     * There are no fields to set, so any instance serves every lookup equally.
     */
    public DataBinderMapper() {
    }

    /**
     * Works for layouts whose root is a single view. Each case hands the view to that binding's
     * static bind, which checks the view's tag again and throws a RuntimeException when it does
     * not match (as ActivityDeviceListBinding.bind shows). The switch and getLayoutId must list
     * the same 28 layouts, or a tag that parses to an id would find no binding here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_task_detail:
                return ActivityTaskDetailBinding.bind(view, bindingComponent);
            case R.layout.fragment_dispath_homepage:
                return FragmentDispathHomepageBinding.bind(view, bindingComponent);
            case R.layout.fragment_get_task_homepage:
                return FragmentGetTaskHomepageBinding.bind(view, bindingComponent);
            case R.layout.fragment_homepage:
                return FragmentHomepageBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine:
                return FragmentMineBinding.bind(view, bindingComponent);
            case R.layout.fragment_webview:
                return FragmentWebviewBinding.bind(view, bindingComponent);
            case R.layout.item_homepage_head_view:
                return ItemHomepageHeadViewBinding.bind(view, bindingComponent);
            case R.layout.item_homepage_task:
                return ItemHomepageTaskBinding.bind(view, bindingComponent);
            case R.layout.item_task_type:
                return ItemTaskTypeBinding.bind(view, bindingComponent);
            case R.layout.item_wheel_view:
                return ItemWheelViewBinding.bind(view, bindingComponent);
            case R.layout.view_title:
                return ViewTitleBinding.bind(view, bindingComponent);
            case R.layout.activity_create_task:
                return ActivityCreateTaskBinding.bind(view, bindingComponent);
            case R.layout.activity_dispatch:
                return ActivityDispatchBinding.bind(view, bindingComponent);
            case R.layout.item_common_seat:
                return ItemCommonSeatBinding.bind(view, bindingComponent);
            case R.layout.item_statistics:
                return ItemStatisticsBinding.bind(view, bindingComponent);
            case R.layout.item_task_image:
                return ItemTaskImageBinding.bind(view, bindingComponent);
            case R.layout.item_task_log:
                return ItemTaskLogBinding.bind(view, bindingComponent);
            case R.layout.popup_simple_wheel_view:
                return PopupSimpleWheelViewBinding.bind(view, bindingComponent);
            case R.layout.activity_device_binding:
                return ActivityDeviceBindingBinding.bind(view, bindingComponent);
            case R.layout.activity_device_list:
                return ActivityDeviceListBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return ActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.item_bind_device:
                return ItemBindDeviceBinding.bind(view, bindingComponent);
            case R.layout.item_bluetooth_device:
                return ItemBluetoothDeviceBinding.bind(view, bindingComponent);
            case R.layout.popup_one_wheel_view:
                return PopupOneWheelViewBinding.bind(view, bindingComponent);
            case R.layout.activity_take_task_photo:
                return ActivityTakeTaskPhotoBinding.bind(view, bindingComponent);
            case R.layout.popup_choose_photo:
                return PopupChoosePhotoBinding.bind(view, bindingComponent);
        }
        // Covers layouts without bindings and the 0 that getLayoutId returns for a bad tag, so
        // callers must expect null.
        return null;
    }

    /**
     * Every id gives null here, so a caller that binds several root views at once always gets no
     * binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No bound layout has a merge root.
        return null;
    }

    /**
     * Example: "layout/fragment_mine_0" loses its 7-character prefix and 2-character suffix,
     * leaving "fragment_mine", which returns R.layout.fragment_mine. A null tag, a tag without the
     * prefix or suffix, or a name not listed all return 0.
     */
    int getLayoutId(String tag) {
        // Both checks pass only for tags of at least 9 characters, because the '/' ending the
        // prefix cannot be part of "_0". The substring bounds below therefore never cross.
        // "layout/_0" yields an empty name, which matches no case and gives 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        String name = tag.substring("layout/".length(), tag.length() - "_0".length());
        switch (name) {
            case "activity_login":
                return R.layout.activity_login;
            case "activity_main":
                return R.layout.activity_main;
            case "activity_task_detail":
                return R.layout.activity_task_detail;
            case "fragment_dispath_homepage":
                return R.layout.fragment_dispath_homepage;
            case "fragment_get_task_homepage":
                return R.layout.fragment_get_task_homepage;
            case "fragment_homepage":
                return R.layout.fragment_homepage;
            case "fragment_mine":
                return R.layout.fragment_mine;
            case "fragment_webview":
                return R.layout.fragment_webview;
            case "item_homepage_head_view":
                return R.layout.item_homepage_head_view;
            case "item_homepage_task":
                return R.layout.item_homepage_task;
            case "item_task_type":
                return R.layout.item_task_type;
            case "item_wheel_view":
                return R.layout.item_wheel_view;
            case "view_title":
                return R.layout.view_title;
            case "activity_create_task":
                return R.layout.activity_create_task;
            case "activity_dispatch":
                return R.layout.activity_dispatch;
            case "item_common_seat":
                return R.layout.item_common_seat;
            case "item_statistics":
                return R.layout.item_statistics;
            case "item_task_image":
                return R.layout.item_task_image;
            case "item_task_log":
                return R.layout.item_task_log;
            case "popup_simple_wheel_view":
                return R.layout.popup_simple_wheel_view;
            case "activity_device_binding":
                return R.layout.activity_device_binding;
            case "activity_device_list":
                return R.layout.activity_device_list;
            case "activity_setting":
                return R.layout.activity_setting;
            case "item_bind_device":
                return R.layout.item_bind_device;
            case "item_bluetooth_device":
                return R.layout.item_bluetooth_device;
            case "popup_one_wheel_view":
                return R.layout.popup_one_wheel_view;
            case "activity_take_task_photo":
                return R.layout.activity_take_task_photo;
            case "popup_choose_photo":
                return R.layout.popup_choose_photo;
        }
        // 0 matches no case in getDataBinder, so a bad or unknown tag ends in a null binding
        // rather than an exception here.
        return 0;
    }

    /**
     * Uses the id directly as an index into sKeys, so the table's order must match the BR ids. For
     * example, 0 gives "_all", 10 gives "hospital" and 24 gives "title". A negative id, or one of
     * 30 and up, returns null instead of throwing.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Because the array sits in a nested class, it is built on the first call of
     * convertBrIdToString and not when the mapper class loads.
     */
    private static class InnerBrLookup {
        /**
         * Thirty names with "_all" at index 0 and the rest in alphabetical order. The array's
         * length is the upper bound that convertBrIdToString checks.
         */
        static String[] sKeys = new String[]{"_all", "bindLocation", "className", "click", "controller",
                "current", "device", "doneNum", "doneRate", "hasCancel", "hospital", "listener", "msg", "no",
                "parent", "picker", "report", "search", "startSeatList", "task", "taskItem", "taskNum",
                "taskType", "time", "title", "titleController", "type", "user", "version", "voiceTime"};
    }
}
