/*
 * Draws a score table as a fixed left column beside a horizontally scrolling block, for both the
 * header row and the data rows. init inflates the layout and links the header and body scroll
 * views to each other, so scrolling either one moves both and the columns stay under their
 * headings. setTitle and setModel each build a new left and right pair of LinearLayouts, remove
 * the old children of the matching containers, then attach the new pair. Column 0 goes on the left
 * and columns 1 to 7 go on the right.
 */
package com.symerel.activity.ball.report.numberscore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.report.detail.BaseRelativeLayout;
import com.symerel.activity.ball.report.detail.CustomHorizontalScrollView;

import java.util.List;

/**
 * 
 * 排列成绩显示
 * 
 */
public class NumberScoreListView extends BaseRelativeLayout {
	private LinearLayout marketFixTitle;
	private LinearLayout marketMoveableTitle;
	private LinearLayout marketFixContent;
	private LinearLayout marketMoveableContent;
	/**
	 * Only the length of this array is read; it fixes the column count at eight in both setTitle
	 * and setModel, matching the switch cases 0 to 7.
	 */
	private TextView[] titleView = new TextView[8];
	private int screenWidth = 0;

	public NumberScoreListView(Context context) {
		super(context);
		init(context);
	}

	public NumberScoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NumberScoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 添加到View中
	 * 
	 * @param left
	 *            左边列表View
	 * @param right
	 *            右边滚动列表View
	 */
	private void addMarketContentViews(LinearLayout left, LinearLayout right) {
		// An empty side is not attached; with an empty or null list neither side has rows, so
		// after clearContentAllViews the body area is left blank.
		if (left.getChildCount() > 0)
			marketFixContent.addView(left);
		if (right.getChildCount() > 0)
			marketMoveableContent.addView(right);
	}

	/**
	 * 添加到View中
	 * 
	 * @param left
	 *            左边列表View
	 * @param right
	 *            右边滚动列表View
	 */
	private void addMarketTitleViews(LinearLayout left, LinearLayout right) {
		if (left.getChildCount() > 0)
			marketFixTitle.addView(left);
		if (right.getChildCount() > 0)
			marketMoveableTitle.addView(right);
	}

	/**
	 * 清除所有内容
	 */
	private void clearContentAllViews() {
		if (marketFixContent.getChildCount() > 0)
			marketFixContent.removeAllViews();
		if (marketMoveableContent.getChildCount() > 0)
			marketMoveableContent.removeAllViews();
	}

	/**
	 * 清除所有Title
	 */
	private void clearTitleAllViews() {
		if (marketFixTitle.getChildCount() > 0)
			marketFixTitle.removeAllViews();
		if (marketMoveableTitle.getChildCount() > 0)
			marketMoveableTitle.removeAllViews();
	}

	/**
	 * 重置
	 */
	private void resetTitleViews() {
		if (marketFixTitle.getChildCount() > 0) {
			LinearLayout linearLayout = (LinearLayout) marketFixTitle
					.getChildAt(0);
			TextView tv = (TextView) linearLayout.getChildAt(0);
			tv.setBackgroundResource(R.drawable.ball_clear_btn);
		}
		if (marketMoveableTitle.getChildCount() > 0) {
			LinearLayout linearLayout = (LinearLayout) marketMoveableTitle
					.getChildAt(0);
			int count = linearLayout.getChildCount();
			for (int j = 0; j < count; j++) {
				TextView tv = (TextView) linearLayout.getChildAt(j);
				tv.setBackgroundResource(R.drawable.ball_clear_btn);
			}
		}
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	@Override
	protected void init(Context context) {
		// Sets the context field inherited from BaseRelativeLayout, which setTitle and setModel
		// use to create every view, so init must run first; each constructor calls it.
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated views directly under this layout.
		View v = mInflater.inflate(R.layout.market_list_view_scrolls, this);
		CustomHorizontalScrollView titleHorScrollView = (CustomHorizontalScrollView) v
				.findViewById(R.id.market_horizontal_moveable_title_scroll);
		titleHorScrollView.setTouchAble(true);
		CustomHorizontalScrollView contentHorScrollView = (CustomHorizontalScrollView) v
				.findViewById(R.id.market_horizontal_moveable_content_scroll);
		contentHorScrollView.setTouchAble(true);
		// Each scroll view is linked to the other in both directions, so a horizontal drag on the
		// header or on the body scrolls both.
		titleHorScrollView
				.setLinkageHorizontalScrollView(contentHorScrollView);
		contentHorScrollView
				.setLinkageHorizontalScrollView(titleHorScrollView);
		marketFixTitle = (LinearLayout) v
				.findViewById(R.id.market_title_fix_name);
		marketMoveableTitle = (LinearLayout) v
				.findViewById(R.id.market_horizontal_moveable_title);
		marketFixContent = (LinearLayout) v
				.findViewById(R.id.market_title_fix_content);
		marketMoveableContent = (LinearLayout) v
				.findViewById(R.id.market_horizontal_moveable_content);
	}

	/**
	 * Replaces all data rows: each item becomes a left row holding the name cell and a right row
	 * holding the seven score cells, and both rows are added at the same index so they line up.
	 */
	public void setModel(List<NuberScoreItem> datalist) {
		LinearLayout left = new LinearLayout(context);
		LinearLayout right = new LinearLayout(context);
		left.setOrientation(LinearLayout.VERTICAL);
		right.setOrientation(LinearLayout.VERTICAL);
		left.setBackgroundResource(android.R.color.white);
		right.setBackgroundResource(android.R.color.white);
		// One params object with a 2-pixel top margin is shared by both side containers and every
		// row they hold.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = 2;
		left.setLayoutParams(layoutParams);
		right.setLayoutParams(layoutParams);
		// The null check sits in the loop condition, so a null list builds no rows and still
		// clears the old content below.
		for (int i = 0; datalist != null && i < datalist.size(); i++) {
			NuberScoreItem bean = datalist.get(i);
			LinearLayout leftLinearLayout = new LinearLayout(context);
			leftLinearLayout.setBackgroundResource(android.R.color.white);
			LinearLayout rightLinearLayout = new LinearLayout(context);
			rightLinearLayout.setBackgroundResource(android.R.color.white);
			leftLinearLayout.setClickable(true);
			leftLinearLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			rightLinearLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			rightLinearLayout.setClickable(true);
			for (int j = 0; j < titleView.length; j++) {
				TextView v = new TextView(context);
				v.setGravity(Gravity.CENTER);
				v.setEllipsize(TextUtils.TruncateAt.END);
				v.setSingleLine();
				v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				switch (j) {
				case 0:
					v.setText(bean.getMember_name());
					break;
				case 1:
					// A zero shows as blank: 0 gives "" + "" = "", and 85 gives "85". The ternary
					// mixes String and int, so its result is an Object that the concatenation
					// turns into text.
					v.setText(""
							+ (bean.getGross_number() == 0 ? ""
									: bean.getGross_number()));
					break;
				case 2:
					// net_number is a float, so 0.0f equals 0 and prints blank, while 72f prints
					// as "72.0".
					v.setText(""
							+ (bean.getNet_number() == 0 ? ""
									: bean.getNet_number()));
					break;
				case 3:
					v.setText(""
							+ (bean.getGross_ranking() == 0 ? ""
									: bean.getGross_ranking()));
					break;
				case 4:
					v.setText(""
							+ (bean.getNet_ranking() == 0 ? ""
									: bean.getNet_ranking()));
					break;
				case 5:
					v.setText(""
							+ (bean.getPar_number() == 0 ? ""
									: bean.getPar_number()));
					break;
				case 6:
					v.setText(""
							+ (bean.getBirdie_number() == 0 ? ""
									: bean.getBirdie_number()));
					break;
				case 7:
					v.setText(""
							+ (bean.getEagle_number() == 0 ? ""
									: bean.getEagle_number()));
					break;

				default:
					break;
				}
				v.setBackgroundResource(R.drawable.score_detail_2);
				v.setTextColor(getResources().getColor(R.color.solid_white));
				LinearLayout.LayoutParams layoutParamsCon = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsCon.rightMargin = 2;
				if (j == 0) {
					// The name cell is capped at the table_name dimension; with single-line and
					// end ellipsizing, a longer name is cut off with an ellipsis.
					v.setMaxWidth(getResources().getDimensionPixelSize(
							R.dimen.table_name));
					leftLinearLayout.addView(v, layoutParamsCon);
				} else {
					// Replaces the score_detail_2 background set above, so only the name cell
					// keeps it and every score cell uses score_detail_3.
					v.setBackgroundResource(R.drawable.score_detail_3);
					rightLinearLayout.addView(v, layoutParamsCon);
				}
			}
			left.addView(leftLinearLayout, layoutParams);
			right.addView(rightLinearLayout, layoutParams);
		}
		// The old rows are removed only after the new ones are built, and a second call replaces
		// the rows instead of adding to them.
		clearContentAllViews();
		addMarketContentViews(left, right);
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * 设置Title
	 * 
	 * @param initTitle
	 */
	public void setTitle(String[] initTitle) {
		// Builds the header the same way as a data row. initTitle must hold at least eight
		// entries, because index 7 is read. Header cells are neither single-line nor width-capped,
		// and all cells wrap their content.
		LinearLayout left = new LinearLayout(context);
		LinearLayout right = new LinearLayout(context);
		for (int j = 0; j < titleView.length; j++) {
			TextView v = new TextView(context);
			v.setGravity(Gravity.CENTER);
			v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			v.setText(initTitle[j]);
			v.setBackgroundResource(R.drawable.score_detail);
			v.setTextColor(getResources().getColor(R.color.solid_white));
			LinearLayout.LayoutParams layoutParamsCon = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsCon.rightMargin = 2;
			if (j == 0) {
				left.addView(v, layoutParamsCon);
			} else {
				// Replaces the score_detail background so that only the first heading keeps it.
				v.setBackgroundResource(R.drawable.score_detail4);
				right.addView(v, layoutParamsCon);
			}
		}
		clearTitleAllViews();
		addMarketTitleViews(left, right);
	}

	static class LeftViewHolder {
		TextView nameTv;
		LinearLayout leftLayout;

	}

	static class RightViewHolder {
		TextView ageTv;
		TextView sexTv;
		TextView roleTv;
		TextView areaTv;
		TextView gradeTv;
		TextView classNameTv;
		TextView teacherTv;
		LinearLayout rightLayout;
	}
}
