/*
 * Feeds an ExpandableListView with executor groups and their people, drawing each person as a
 * single-choice row. The adapter keeps its own list of groups and one selected person. setData and
 * setSelected both notify the list so its rows redraw, and getChildView checks the row whose
 * person is the selected one.
 */
package com.norvavel.develop.logic.view.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.norvavel.develop.transport.data.pojo.task.ExecutePeople;

import java.util.ArrayList;
import java.util.List;

/**
 * The executors in their groups, one of them chosen (checked).
 */
public class ExecutorListAdapter extends BaseExpandableListAdapter {

    /**
     * Filled by setData, which copies the given groups in, so later changes to the caller's list
     * don't show here.
     */
    private final List<ExecutePeople.Group> mGroups = new ArrayList<>();
    /**
     * Null when nobody is chosen. It is compared by identity, so only the very object passed to
     * setSelected is shown checked.
     */
    private ExecutePeople.People mSelected;

    public void setData(List<ExecutePeople.Group> groups) {
        mGroups.clear();
        mGroups.addAll(groups);
        notifyDataSetChanged();
    }

    public void setSelected(ExecutePeople.People people) {
        mSelected = people;
        notifyDataSetChanged();
    }

    public ExecutePeople.People getSelected() {
        return mSelected;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroups.get(groupPosition).getPeople().size();
    }

    @Override
    public ExecutePeople.Group getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public ExecutePeople.People getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getPeople().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions and can change across setData, which hasStableIds reports by
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The list hands back only views of the kind this method inflated, so the cast to TextView
        // holds for recycled views.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        ExecutePeople.People people = getChild(groupPosition, childPosition);
        view.setText(people.getName());
        view.setChecked(people == mSelected);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to pass their clicks to the child click
        // listener.
        return true;
    }
}
