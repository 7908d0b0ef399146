/*
 * Builds a guide overlay view from a layout: a tip text, a button wired to a stored click
 * listener, and one of two arrow images, with the button aligned to the tip's start or end edge.
 * The constructor fixes every placement value, and setListener must run before getView because the
 * listener is read only while the view is built. Anchor and fit position are returned unchanged,
 * and both offsets are zero.
 */
package com.galnevex.risehill.widget.guideview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;

public class MyComponent implements Component {

    private String tip;
    private int anchor;
    private int fitPosition;
    private int gravity;
    private View.OnClickListener listener;
    private int drawableDirection;

    public MyComponent(String tip, int fitPosition, int drawableDirection, int gravity, int anchor) {
        this.tip = tip;
        this.fitPosition = fitPosition;
        this.anchor = anchor;
        this.gravity = gravity;
        this.drawableDirection = drawableDirection;
    }

    /**
     * Only views built by later getView calls get this listener; a null value leaves the button
     * with no click handler.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.layout_guide, null);
        TextView tvTip = ll.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        Button btnKnow = ll.findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(listener);
        ImageView imgGuide;
        // Any value other than Gravity.START, END included, picks the right-hand image.
        if (drawableDirection == Gravity.START) {
            imgGuide = ll.findViewById(R.id.iv_left);
        } else {
            imgGuide = ll.findViewById(R.id.iv_right);
        }
        imgGuide.setVisibility(View.VISIBLE);
        // Any anchor other than 4 turns the shown image 180 degrees; at 4 it keeps its drawn
        // orientation.
        if (anchor != 4) {
            imgGuide.setRotation(180);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnKnow.getLayoutParams();
        // The opposite rule is removed so only one edge alignment applies, even if the layout set
        // the other; any gravity but START aligns to the end.
        if (gravity == Gravity.START) {
            layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.tv_tip);
            layoutParams.removeRule(RelativeLayout.ALIGN_END);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.tv_tip);
            layoutParams.removeRule(RelativeLayout.ALIGN_START);
        }
        btnKnow.setLayoutParams(layoutParams);
        return ll;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
