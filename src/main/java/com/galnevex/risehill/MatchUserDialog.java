/*
 * Lets the user pick one account from a list and hands the choice to a CommitListener. newInstance
 * stores the users in the arguments. initView builds one radio button per user inside rgUser, with
 * dividers between them. onViewClicked maps the checked button back to its user by its position
 * among the group's children. onResume sizes the window to 80% of the display width.
 */
package com.galnevex.risehill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseDialogFragment;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.widget.DividerLine;

import java.util.ArrayList;

public class MatchUserDialog extends BaseDialogFragment {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rg_user)
    RadioGroup rgUser;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    private ArrayList<UserBean.User> users;

    private CommitListener commitListener;

    public static MatchUserDialog newInstance(ArrayList<UserBean.User> users) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("matchUser",users);
        MatchUserDialog fragment = new MatchUserDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        //点击dialog外部区域不消失
        setCancelable(false);
        users = getArguments().getParcelableArrayList("matchUser");
        if (users != null) {
            for (int i = 0;i < users.size();i++) {
                // Inflated without a parent, so the group's layout params are supplied in addView.
                RadioButton radioButton = (RadioButton) View.inflate(getActivity(), R.layout.layout_radiobutton, null);
                radioButton.setText(users.get(i).getUsername());
                // Checking the button before adding it makes the group record it as the selection
                // when it is added, so the first user is preselected.
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                // Distinct ids let the RadioGroup track the checked button; the user is found by
                // child position, not by this id.
                radioButton.setId(i + 100);
                rgUser.addView(radioButton,RadioGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(43));
                // No divider follows the last button, so n users give 2n - 1 children.
                if (i < users.size()-1) {
                    DividerLine line = new DividerLine(getActivity());
                    line.setColor(R.color.color_dddddd);
                    rgUser.addView(line,RadioGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(0.7f));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // For example, a 1080 px wide display gives an 864 px window, and the height wraps the
        // content.
        window.setLayout((int) (width * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.iv_close, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_commit:
                if (commitListener != null) {
                    RadioButton rb_checked = rgUser.findViewById(rgUser.getCheckedRadioButtonId());
                    // Radio buttons and dividers alternate in the group
                    int index = rgUser.indexOfChild(rb_checked);
                    // The button at child index 2i is user i. With three users the children are
                    // button, divider, button, divider, button; checking the last gives index 4,
                    // and 4 / 2 = 2.
                    commitListener.onCommit(users.get(index / 2));
                }
                // The dialog closes on commit whether or not a listener is set.
                dismiss();
                break;
        }
    }

    public void setCommitListener(CommitListener commitListener) {
        this.commitListener = commitListener;
    }

    public interface CommitListener {
        void onCommit(UserBean.User user);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_match_user;
    }

    @Override
    public void initPresenter() {
    }
}
