/*
 * Adapts a list of items to list-view rows inflated from one layout resource. getCount, getItem
 * and getItemId read straight from the held list. getView gets a ViewHolder for the position and
 * passes it, with the item, to the subclass's bindViewHolder, then returns the holder's item view,
 * so subclasses only implement bindViewHolder.
 */
package com.galnevex.risehill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用 Adapter
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 容器上下文
     */
    protected Context context;

    /**
     * 所有条目
     */
    protected List<T> items;

    /**
     * Layout 资源 id
     */
    protected final int layoutResId;

    /**
     * 布局填充器
     */
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // Reads the list on every call, so a null list given to the constructor or setItems fails
        // here.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids change whenever items move in the list.
        return position;
    }

    /**
     * 绑定 ViewHolder 数据
     */
    public abstract void bindViewHolder(ViewHolder viewHolder, T item, int position);

    /**
     * 创建 ViewHolder
     */
    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutResId, position);
        return viewHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createViewHolder(position, convertView, parent);
        // The item comes through getItem, so binding uses the same list that getCount measures.
        bindViewHolder(holder, getItem(position), position);
        return holder.getItemView();
    }

    /**
     * 替换所有条目
     */
    public void setItems(List<T> items) {
        this.items = items;
    }
}
