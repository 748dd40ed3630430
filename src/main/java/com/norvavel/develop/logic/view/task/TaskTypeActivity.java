/*
 * Loads the task type groups from the server and shows them as an always-expanded two-level list.
 * getData requests getTaskClass and hands the groups to setData. setData turns them into the map
 * lists that a SimpleExpandableListAdapter reads and installs the adapter. A click on a type looks
 * it up by position in the same groups list and starts CreateTaskActivity with a TaskType copied
 * from it.
 */
package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.ViewTitleBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.CommonTaskType;
import com.norvavel.develop.transport.data.pojo.task.TaskType;
import com.norvavel.develop.transport.data.pojo.task.TaskTypeResult;
import com.norvavel.develop.transport.data.remote.TaskService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Every task type, in its groups (getTaskClass); a type opens CreateTaskActivity for it.
 */
public class TaskTypeActivity extends BaseActivity {

    /**
     * The one map key used for both group names and type names, bound to the platform's text1 view
     * in both row layouts.
     */
    private static final String KEY_NAME = "name";

    @Inject
    TaskService mTaskService;

    private ExpandableListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_type);
        ViewTitleBinding title = DataBindingUtil.bind(findViewById(R.id.v_title));
        title.setController(new DefaultTitleController(getString(R.string.task_type)));
        mListView = findViewById(R.id.elv_task_type);
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams.Builder("getTaskClass").build();
        // The response arrives as a list of groups, each holding its types.
        mTaskService.getType(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<List<TaskTypeResult>>() {
                    @Override
                    public void onNext(List<TaskTypeResult> value) {
                        setData(value);
                    }
                });
    }

    private void setData(List<TaskTypeResult> groups) {
        // groupData and childData are built in step, so index i of each belongs to group i; the
        // click listener relies on this when it indexes groups directly.
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        for (TaskTypeResult group : groups) {
            groupData.add(Collections.singletonMap(KEY_NAME, group.getName()));
            List<Map<String, String>> children = new ArrayList<>();
            for (CommonTaskType type : group.getChildren()) {
                children.add(Collections.singletonMap(KEY_NAME, type.getName()));
            }
            childData.add(children);
        }
        String[] from = {KEY_NAME};
        // Both levels use the platform's built-in layouts, each of which holds a single text1
        // TextView.
        int[] to = {android.R.id.text1};
        mListView.setAdapter(new SimpleExpandableListAdapter(this,
                groupData, android.R.layout.simple_expandable_list_item_1, from, to,
                childData, android.R.layout.simple_list_item_1, from, to));
        // All groups are opened at once; groups.size() equals the adapter's group count because
        // one entry was added per group.
        for (int i = 0; i < groups.size(); i++) {
            mListView.expandGroup(i);
        }
        mListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            CommonTaskType type = groups.get(groupPosition).getChildren().get(childPosition);
            // Returns true so the list treats the click as handled.
            CreateTaskActivity.startNormal(this, TaskType.copy(type));
            return true;
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskTypeActivity.class));
    }
}
