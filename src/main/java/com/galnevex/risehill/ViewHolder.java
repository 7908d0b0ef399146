/*
 * Row holder for adapter-backed lists. get() inflates a layout once per recycled row and stores
 * the holder as the row view's tag, so later calls with the same convertView reuse it and only
 * update the position. Child views are found by id once and kept in a SparseArray, and the setters
 * return the holder for chaining.
 */
package com.galnevex.risehill;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> views;
    private View itemView;
    private int position;
    private ViewGroup parent;

    private ViewHolder(Context context, ViewGroup parent, int resourceId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        this.parent = parent;
        // attachToRoot is false, so the parent only supplies layout params and the adapter
        // attaches the row itself. The tag links the view back to this holder for reuse.
        itemView = LayoutInflater.from(context).inflate(resourceId, parent, false);
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A non-null convertView must have come from this class, since its tag is cast to
        // ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings({"TryWithIdenticalCatches", "unchecked"})
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        // An id that is not in the row stores null, so it is searched for again on every call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public ViewHolder setString(int viewId, String text) {


        return this;
    }

    public ViewHolder setText2(int viewId, CharSequence charSequence) {
        // Null text is a no-op that keeps the previous text, which in a recycled row may belong to
        // another position.
        if (charSequence == null)
            return this;
        TextView textView = getView(viewId);
        textView.setText(charSequence);
        return this;
    }

    public ViewHolder setTextRes(int viewId, @StringRes int strRes) {
        TextView textView = getView(viewId);
        textView.setText(strRes);
        return this;
    }

    public ViewHolder setImageResource2(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public int getPosition() {
        return position;
    }

    public ViewGroup getParent() {
        return parent;
    }
}
