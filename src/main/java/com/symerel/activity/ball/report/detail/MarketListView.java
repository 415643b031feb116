/*
 * Shows a scrollable score table whose first column stays fixed while the other twelve sit in a
 * horizontal scroller. The title scroller and the content scroller are linked to each other, so
 * the header and the body move together. init inflates the layout and finds four containers, one
 * fixed and one movable for the title and for the content. setTitle and setModel then build fresh
 * column wrappers and swap them into those containers, so each call replaces what the previous
 * call showed.
 */
package com.symerel.activity.ball.report.detail;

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
import com.symerel.android.common.entity.TeamReportDetailBean;

import java.util.List;

public class MarketListView extends BaseRelativeLayout{
	private List<TeamReportDetailBean> list = null;
	/**
	 * Only the array's length is used. It sets the column count to 13: one fixed name column and
	 * twelve scrolling columns.
	 */
	private TextView[] titleView = new TextView[13];
	private LinearLayout marketFixContent;
	private LinearLayout marketFixTitle;
	private LinearLayout marketMoveableContent;
	private LinearLayout marketMoveableTitle;
	/**
	 * Held through its getter and setter only; none of the layout code here reads it.
	 */
	private int screenWidth = 0;
	
	static class LeftViewHolder {
		TextView nameTv;
		LinearLayout leftLayout;
	}
	
	static class RightViewHolder {
		TextView roleTv;
		TextView areaTv;
		TextView sexTv;
		TextView ageTv;
		TextView teacherTv;
		TextView classNameTv;
		TextView gradeTv;
		LinearLayout rightLayout;
	}

	public MarketListView(Context context) {
		super(context);
		init(context);
	}

	public MarketListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MarketListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * A wrapper is attached only if it has rows, so an empty model leaves the cleared container
	 * empty.
	 */
	private void addMarketContentViews(LinearLayout fixview,LinearLayout moveview){
		if (fixview.getChildCount()>0){
			marketFixContent.addView(fixview);
		}
		if (moveview.getChildCount()>0){
			marketMoveableContent.addView(moveview);
		}
	}
	
	private void addMarketTitleViews(LinearLayout fixview,LinearLayout moveview){
		if (fixview.getChildCount()>0){
			marketFixTitle.addView(fixview);
		}
		if (moveview.getChildCount()>0){
			marketMoveableTitle.addView(moveview);
		}
	}
	
	private void clearContentAllViews(){
		if (marketFixContent.getChildCount()>0){
			marketFixContent.removeAllViews();
		}
		if (marketMoveableContent.getChildCount()>0){
			marketMoveableContent.removeAllViews();
		}
	}
	
	private void clearTitleAllViews(){
		if (marketFixTitle.getChildCount()>0){
			marketFixTitle.removeAllViews();
		}
		if (marketMoveableTitle.getChildCount()>0){
			marketMoveableTitle.removeAllViews();
		}
		
	}
	
	/**
	 * Restores the plain background on header cells: only the first cell of the fixed title, but
	 * every cell of the movable title.
	 */
	private void resetTitleViews(){
		if (marketFixTitle.getChildCount()>0){
			LinearLayout fixview=(LinearLayout)marketFixTitle.getChildAt(0);
			TextView tv =(TextView)fixview.getChildAt(0);
			tv.setBackgroundResource(R.drawable.ball_clear_btn);
		}
		if (marketMoveableTitle.getChildCount()>0){
			LinearLayout moveview=(LinearLayout)marketMoveableTitle.getChildAt(0);
			for (int i=0;i<moveview.getChildCount();i++){
				TextView tv =(TextView)moveview.getChildAt(i);
				tv.setBackgroundResource(R.drawable.ball_clear_btn);
			}	
		}
	}
	public int getScreenWidth(){
		return screenWidth;
	}

	/**
	 * Overrides the base init without calling it, so the base background step does not run here.
	 * The four containers it finds must be set before setTitle or setModel runs.
	 */
	protected void init(final Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.market_list_view_scrolls, this);
		CustomHorizontalScrollView titleScroll= (CustomHorizontalScrollView) view.findViewById(R.id.market_horizontal_moveable_title_scroll);
		titleScroll.setTouchAble(true);
		CustomHorizontalScrollView contentScroll = (CustomHorizontalScrollView) view.findViewById(R.id.market_horizontal_moveable_content_scroll);
		contentScroll.setTouchAble(true);
		// The link is set both ways, so scrolling either view mirrors the other.
		titleScroll.setLinkageHorizontalScrollView(contentScroll);
		contentScroll.setLinkageHorizontalScrollView(titleScroll);
		marketFixTitle=(LinearLayout) view.findViewById(R.id.market_title_fix_name);
		marketMoveableTitle=(LinearLayout)view.findViewById(R.id.market_horizontal_moveable_title);
		marketFixContent=(LinearLayout) view.findViewById(R.id.market_title_fix_content);
		marketMoveableContent=(LinearLayout)view.findViewById(R.id.market_horizontal_moveable_content);
	}

	
	/**
	 * For each bean it builds one left row and one right row and adds them to parallel vertical
	 * wrappers, so the same index in both columns is the same member. A null list skips the loop,
	 * and the old content is still cleared.
	 */
	public void setModel(List<TeamReportDetailBean> list) {
		LinearLayout marketMoveable = new LinearLayout(context);
		LinearLayout marketFixable = new LinearLayout(context);
		marketFixable.setOrientation(LinearLayout.VERTICAL);
		marketMoveable.setOrientation(LinearLayout.VERTICAL);
		marketFixable.setBackgroundResource(android.R.color.white);
		marketMoveable.setBackgroundResource(android.R.color.white);
		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The value is in pixels. One params object is shared by both wrappers and every row.
		rowParam.topMargin=2; //行距；
		marketFixable.setLayoutParams(rowParam);
		marketMoveable.setLayoutParams(rowParam);
		for (int i=0;list!=null&&i<list.size();i++){
			//固定项目
			TeamReportDetailBean item=list.get(i);
			LinearLayout leftrow = new LinearLayout(context);
			leftrow.setBackgroundResource(android.R.color.white);
			//可滑动的项目
			LinearLayout rightrow = new LinearLayout(context);
			rightrow.setBackgroundResource(android.R.color.white);
			// Rows take clicks, but the listeners are empty, so a tap has no effect.
			leftrow.setClickable(true);
			leftrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			rightrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			rightrow.setClickable(true);
			
			// Column 0 goes to the fixed row and columns 1 to 12 to the scrolling row.
			for (int j=0;j<titleView.length;j++){
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);//都居中显示。
                tv.setEllipsize(TextUtils.TruncateAt.END);//当文本显示不完全是自动加上省略号。
                tv.setSingleLine();//设置单行
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);//文字大小。
                switch (j){
                    case 0 :tv.setText(item.getMember_name());break;
                    // A zero shows as a blank cell, and any other number is turned into text by
                    // the concatenation. For example, 0 shows as "" and 85 shows as "85".
                    case 1 :tv.setText(""+(item.getGross_number()== 0?"":item.getGross_number()));break;
                    case 2 :tv.setText(""+(item.getNet_number() ==0?"":item.getNet_number()));break;
                    case 3 :tv.setText(""+(item.getGross_ranking()==0?"":item.getGross_ranking()));break;
                    case 4 :tv.setText(""+(item.getNet_ranking()==0?"":item.getNet_ranking()));break;
                    case 5 :tv.setText(""+(item.getPar_number()==0?"":item.getPar_number()));break;
                    case 6 :tv.setText(""+(item.getBirdie_number()==0?"":item.getBirdie_number()));break;
                    case 7 :tv.setText(""+(item.getEagle_number() == 0?"":item.getEagle_number()));break;
                    case 8 :tv.setText(""+(item.getNearest_prize()==0?"":item.getNearest_prize()));break;
                    case 9 :tv.setText(""+(item.getFarthest_prize() ==0?"":item.getFarthest_prize()));break;
                    case 10 :tv.setText(""+(item.getGross_prize()==0?"":item.getGross_prize()));break;
                    case 11 :tv.setText(""+(item.getNet_prize() ==0?"":item.getNet_prize()));break;
                    case 12 :tv.setText(""+(item.getComplete_number()==0?"":item.getComplete_number()));break;
                }
				// For columns 1 to 12 this background is replaced further down, so it stays only
				// on the name cell.
				tv.setBackgroundResource(R.drawable.score_detail_2);
                tv.setTextColor(getResources().getColor(R.color.solid_white));

				LinearLayout.LayoutParams cellParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				cellParam.rightMargin=2; //列间距
				if (j==0){
                    // With single-line mode and end ellipsizing, a name wider than this limit is
                    // cut short with an ellipsis.
                    tv.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.table_name));
					leftrow.addView(tv,cellParam);
				}
				else {
                    tv.setBackgroundResource(R.drawable.score_detail_3);
					rightrow.addView(tv,cellParam);
				}
			}
			marketFixable.addView(leftrow,rowParam);
			marketMoveable.addView(rightrow,rowParam);
		}
		// The old rows are cleared first, so a repeat call replaces the table instead of appending
		// to it.
		clearContentAllViews();
		addMarketContentViews(marketFixable,marketMoveable);
	}
	
	public void setScreenWidth(int width){
		screenWidth=width;
	}

	/**
	 * name must have at least 13 entries, or the loop reads past its end. Unlike body cells,
	 * header cells are not limited to one line.
	 */
	public void setTitle(String[] name) {
		LinearLayout marketFixable = new LinearLayout(context);
		LinearLayout marketMoveable = new LinearLayout(context);
		for (int i = 0; i < titleView.length; i++) {
			TextView tv = new TextView(context);//创建文字Textview；
            tv.setGravity(Gravity.CENTER);//都居中显示。
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);//文字大小。
			tv.setText(name[i]);
			tv.setBackgroundResource(R.drawable.score_detail);
			tv.setTextColor(getResources().getColor(R.color.solid_white));
			LinearLayout.LayoutParams cellParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
			cellParam.rightMargin=2;
                // The first title goes to the fixed header. The rest get their own background and
                // go to the scrolling header.
                if (i == 0){
				marketFixable.addView(tv,cellParam);
			}
			else {
				tv.setBackgroundResource(R.drawable.score_detail4);
				marketMoveable.addView(tv,cellParam);
			}
		}
		// Clearing before adding makes each call replace the whole header.
		clearTitleAllViews();
		addMarketTitleViews(marketFixable,marketMoveable);
	}
}
