/*
 * Shows FAQ entries as expandable rows whose answer panel state lives in each Problem item.
 * Binding restores that state without animation; tapping the title toggles the panel and writes
 * the new state back to the item; an expansion listener rotates the arrow with the animation.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.ProblemBean;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ProblemAdapter extends BaseQuickAdapter<ProblemBean.Problem, BaseViewHolder> {
	public ProblemAdapter(List<ProblemBean.Problem> data) {
		super(R.layout.item_problem, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProblemBean.Problem item) {
		bindProblem(helper, item);
	}

	protected void bindProblem(BaseViewHolder helper, ProblemBean.Problem item) {
		helper.setText(R.id.tv_title, item.getQuestion());
		// Answers are normalized from full-width to half-width characters before display; a null
		// answer is not accepted because toHalfWidth reads its characters.
		helper.setText(R.id.tv_content, toHalfWidth(item.getAnswer()));
		ExpandableLayout expandableLayout = helper.getView(R.id.el_problem);
		ImageView ivChoose = helper.getView(R.id.iv_choose);
		// The stored flag is applied without animation so a recycled row shows its own item's
		// state at once.
		if (item.isExpand()) {
			expandableLayout.expand(false);
		} else {
			expandableLayout.collapse(false);
		}
		helper.setOnClickListener(R.id.lin_title,view -> toggleExpand(expandableLayout, item, view));

		// The listener is set again on every bind so it rotates the arrow of this row, not of the
		// item the row held before.
		expandableLayout.setOnExpansionUpdateListener((expansionFraction, state) -> rotateArrow(ivChoose, expansionFraction, state));
	}

	/**
	 * The item's flag is read back from the layout after toggle, so it records the state being
	 * moved to.
	 */
	private static void toggleExpand(ExpandableLayout expandableLayout, ProblemBean.Problem item, View view) {
		expandableLayout.toggle();
		item.setExpand(expandableLayout.isExpanded());
	}

	// 箭头随展开进度旋转，完全展开时转90度
	private static void rotateArrow(ImageView ivChoose, float expansionFraction, int state) {
		// The pivot is the image center, using integer division of width and height.
		ivChoose.setPivotX(ivChoose.getWidth() / 2);
		ivChoose.setPivotY(ivChoose.getHeight() / 2);
		// The fraction runs from 0 to 1, so a half-open panel gives 0.5 * 90 = 45 degrees.
		ivChoose.setRotation(expansionFraction * 90.0F);
	}


	/**
	 * 全角转换为半角，全角空格特殊处理
	 *
	 * @param wstr
	 * @return 转换后的字符串
	 */
	public static String toHalfWidth(String wstr) {
		// The work is done on a copied char array, so the input string is left as it is.
		char[] c = wstr.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 全角空格是12288，半角空格是正常的32
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) { // 其余字符半角＝全角-65248
				c[i] = (char) (c[i] - 65248);
			}
		}
		// 将char数组转化成字符串类型
		String strNew = new String(c);
		return strNew;
	}
}
