/*
 * Draws a row of round page dots in a given LinearLayout and highlights one of them. The
 * constructor creates one ImageView per page, marks the first as selected and keeps the views in
 * order. setSelect then repaints every dot from that list.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnevex.risehill.util.DisplayUtil2;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator {

    private Context context;

    private List<ImageView> dotViewLists = new ArrayList<ImageView>();

    private int size;
    private Drawable img1;
    private Drawable img2;
    private int imgSize;


    public ViewPagerIndicator(Context context, LinearLayout viewroup, int length) {
        this.context = context;
        this.size = length;
        imgSize =DisplayUtil2.dpToPx(context,8.0F);
        int leftMargin  = DisplayUtil2.dpToPx(context,17.0F);
        // The corner radius is half the size, so each drawable is a circle. The second colour has
        // the same RGB with a lower alpha, so unselected dots look dimmer.
        img1 = QMUIDrawableHelper.createDrawableWithSize(context.getResources(), imgSize,imgSize,imgSize/2, Color.parseColor("#c5a47e"));
        img2 = QMUIDrawableHelper.createDrawableWithSize(context.getResources(), imgSize,imgSize,imgSize/2, Color.parseColor("#88c5a47e"));

        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 17dp on both sides puts 34dp between neighbouring dots.
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = leftMargin;
            // The size is fixed explicitly because the dot is only a background drawable, which
            // WRAP_CONTENT would not size.
            layoutParams.width = imgSize;
            layoutParams.height = imgSize;
            if (i == 0) {
                imageView.setBackgroundDrawable(img1);
            } else {
                imageView.setBackgroundDrawable(img2);
            }

            viewroup.addView(imageView, layoutParams);


            dotViewLists.add(imageView);

        }
    }

    public void setSelect(int index) {
        for (int i = 0; i < size; i++) {
            // The index wraps by modulo, so with 3 dots index 4 selects dot 1. A negative index
            // such as -1 matches no dot, and size 0 skips the loop.
            if (index % size == i) {
                dotViewLists.get(i).setBackgroundDrawable(img1);
            } else {
                dotViewLists.get(i).setBackgroundDrawable(img2);

            }
        }
    }
}
