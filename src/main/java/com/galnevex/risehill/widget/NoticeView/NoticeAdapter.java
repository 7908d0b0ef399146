/*
 * Supplies the items a NoticeView flips through: it holds a list of items and a layout id,
 * inflates one view per item, and leaves binding to the subclass's setItem. NoticeView registers
 * itself as the change listener in setAdapter, and setData calls notifyDataChanged so the flipper
 * rebuilds its children.
 */
package com.galnevex.risehill.widget.NoticeView;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class NoticeAdapter<T> {

    /**
     * Package-private callback, set only through setOnDataChangedListener by NoticeView; while it
     * is null, notifyDataChanged does nothing.
     */
    private OnDataChangedListener mOnDataChangedListener;

    /**
     * 布局id，用于inflate
     */
    private int mLayoutResId;
    /**
     * 绑定数据的List对象
     */
    private List<T> mData;

    public NoticeAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // The given list is kept as the same object, so later edits to it are seen here, but the
        // view rebuilds only when notified.
        mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }

    public NoticeAdapter(@LayoutRes int layoutResId, @Nullable T[] data) {
        // The array is copied into a growable ArrayList, so changes to the adapter's list do not
        // write through to the caller's array.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(data));
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }

    /**
     * 设置数据,通知更新view
     * @param data 要绑定的数据
     */
    public void setData(List<T> data){
        // Notifies the listener from NoticeView.setAdapter through notifyDataChanged, when one is
        // in place.
        mData = data;
        notifyDataChanged();
    }

    public int getCount(){
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position){
        return mData.get(position);
    }

    public View getView(NoticeView parent, T item){
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, null);
        setItem(view, item);
        return view;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 绑定数据到view
     */
    public abstract void setItem(View view, T item);

    /**
     * 用于回调，数据改变时，用于通知NoticeView进行相应修改操作
     */
    interface OnDataChangedListener {
        /**
         * 数据改变时回调
         */
        void onChanged();
    }

    /**
     * 设置监听回调
     */
    void setOnDataChangedListener(OnDataChangedListener onDataChangedListener){
        mOnDataChangedListener = onDataChangedListener;
    }

    /**
     * 通知数据改变的方法
     */
    void notifyDataChanged(){
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

}
