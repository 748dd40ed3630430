/*
 * Adapts a list of items to a RecyclerView, with an optional header row at position 0 and an
 * optional empty row shown while the list is empty. getRealPosition and getAdapterPosition
 * translate between adapter positions and data indexes, and getItemViewType, getItemCount and
 * onCreateViewHolder must agree on the same row layout. Subclasses supply getLayoutResId and
 * onBindItem; normal rows are inflated through DataBinding, and the binding is read back from the
 * item view when binding. Nothing here emits to mClickSubject; subclasses push clicked items into
 * it and callers subscribe through itemClick.
 */
package com.norvavel.develop.logic.base.widget.recyclerviewhelper;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承RecyclerView的Adapter，并提供方法获得数据的改变，通过DataBinding方式进行布局与代码分离
 */
public abstract class BaseRecyclerViewAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter {
    /**
     * A PublishSubject, so subscribers only see clicks made after they subscribe.
     */
    protected PublishSubject<T> mClickSubject = PublishSubject.create();
    /**
     * setData copies the caller's items in, but getDataList returns this live list, so changes
     * made through it send no notify call.
     */
    private List<T> mDataList = new ArrayList<>();

    public void setData(List<T> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Custom types from getItemType should differ from these values, since onBindViewHolder skips
     * 0 and 2 and binds 1 through onBindItem.
     */
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_NORMAL = 1;
    protected static final int TYPE_EMPTY_VIEW = 2;

    private View mHeaderView;
    private View mEmptyView;

    /**
     * 设置头部View
     * @param headerView 头部View
     */
    public void setHeaderView(View headerView) {
        // Only a first header adds a row; replacing or clearing one redraws the list.
        boolean added = mHeaderView == null && headerView != null;
        mHeaderView = headerView;
        if (mHeaderView != null) {
            mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (added) {
            notifyItemInserted(0);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置空白View
     * @param emptyView 空白View
     */
    public void setEmptyView(View emptyView) {
        // A null argument is ignored, and no notify is sent, so the new view appears on the next
        // refresh.
        if (emptyView != null) {
            mEmptyView = emptyView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mEmptyView.setLayoutParams(params);
        }
    }
    /**
     * 替换一条数据，位置超出范围时添加到末尾
     */
    public void setData(int index, T data) {
        if (data != null) {
            // An index at or past the end appends; for example, with size 3 and index 5 the item
            // becomes index 3. With a header, the changed row is index + 1.
            if (index < mDataList.size()) {
                mDataList.set(index, data);
                notifyItemChanged(getAdapterPosition(index));
            } else {
                addData(data);
            }
        }
    }
    /**
     * 添加数据
     */
    public void addData(int index, List<T> data) {
        if (data != null ) {
            if (index < mDataList.size()) {
                mDataList.addAll(index, data);
                notifyDataSetChanged();
            } else {
                addData(data);
            }
        }
    }
    /**
     * 添加一条数据
     */
    public void addData(int position, T data) {
        if (data != null) {
            // position is a data index; ArrayList.add throws IndexOutOfBoundsException when it
            // exceeds the size.
            mDataList.add(position, data);
            notifyDataSetChanged();
        }
    }
    /**
     * 添加一条数据
     */
    public void addData(T data) {
        if (data != null) {
            mDataList.add(data);
            // The first item takes the empty view's row.
            if (mDataList.size() == 1 && mEmptyView != null) {
                notifyDataSetChanged();
            } else {
                // For example, with a header and four items, the new item at data index 3 is
                // announced at adapter position 4.
                notifyItemInserted(getAdapterPosition(mDataList.size() - 1));
            }
        }
    }

    /**
     * 添加数据
     */
    public void addData(List<T> data) {
        if (data != null ) {
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }


    public boolean contains(T data) {
        return mDataList.contains(data);
    }

    public List<T> getDataList() {
        return mDataList;
    }
    /**
     * 数据内的所有item的点击事件
     */
    public Observable<T> itemClick() {
        return mClickSubject;
    }
    @Override
    public int getItemViewType(int position) {
        int type;
        // Without a header, getItemType is not consulted, so every data row is TYPE_NORMAL.
        if (mHeaderView == null) {
            type = getDataList().size() == 0 && mEmptyView != null ? TYPE_EMPTY_VIEW : TYPE_NORMAL;
        } else {
            if (position == 0) {
                type = TYPE_HEADER;
            } else {
                // With a header and an empty list, position 1 is the empty row.
                type = getDataList().size() == 0 && mEmptyView != null ? TYPE_EMPTY_VIEW : getItemType(position);
            }
        }
        return type;
    }

    /**
     * 获取子元素的类型
     * @param position 在列表中的位置（含头部View）
     * @return 子类型,默认TYPE_NORMAL
     */
    protected int getItemType(int position) {
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and empty rows reuse the same View instance rather than inflating a new one.
        return (mHeaderView != null && viewType == TYPE_HEADER) ? new RecyclerHolder(mHeaderView)
                : (mEmptyView != null && viewType == TYPE_EMPTY_VIEW) ? new RecyclerHolder(mEmptyView)
                : getItemTypeViewHolder(parent, viewType);
    }

    protected RecyclerView.ViewHolder getItemTypeViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil ties the binding to the root view, which lets
        // onBindViewHolder find it with getBinding; false leaves attaching to the RecyclerView.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getLayoutResId(viewType), parent, false);
        return new RecyclerHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These rows have no data item, so returning early avoids indexing mDataList.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) ==TYPE_EMPTY_VIEW) {
            return;
        }
        int pos = getRealPosition(position);
        T t = mDataList.get(pos);
        // Other types skip the binding lookup and go to onBindViewType with the raw holder.
        if (getItemViewType(position) == TYPE_NORMAL) {
            B binding = DataBindingUtil.getBinding(holder.itemView);
            onBindItem(binding, t, pos);
        } else {
            onBindViewType(getItemViewType(position), holder, t, pos);
        }
    }

    /**
     * Does nothing by default; subclasses that return custom types from getItemType override it.
     */
    protected void onBindViewType (int itemViewType, RecyclerView.ViewHolder holder, T t, int pos) {

    }

    static class RecyclerHolder extends RecyclerView.ViewHolder {
        public RecyclerHolder(View itemView) {
            super(itemView);

        }
    }

    private int getRealPosition(int position) {
        // For example, with a header, adapter position 3 is data index 2.
        return mHeaderView != null? position-1: position;
    }

    /**
     * The reverse of getRealPosition: with a header, data index 0 is adapter position 1.
     */
    private int getAdapterPosition(int index) {
        return mHeaderView != null ? index + 1 : index;
    }

    @Override
    public int getItemCount() {
        // For example, header plus empty view with no data gives 2 rows, header plus five items
        // gives 6, and an empty view alone with no data gives 1.
        if (mHeaderView == null) {
            if (mEmptyView == null) {
                return mDataList.size();
            } else {
                return mDataList.size() == 0 ? 1 : mDataList.size();
            }
        } else {
            if (mEmptyView == null) {
                return mDataList.size() + 1;
            } else {
                return mDataList.size() == 0 ? 2 : mDataList.size() + (mHeaderView == null ? 0 : 1);
            }
        }

    }

    /**
     * Receives the view type from onCreateViewHolder, so subclasses can return a different layout
     * for each custom type.
     */
    @LayoutRes
    protected abstract int getLayoutResId(int viewType);

    /**
     * position is the data index, not the adapter position.
     */
    protected abstract void onBindItem(B binding, T t, int position);
}
