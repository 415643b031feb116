package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symerel.R;

/**
 * Stand-in for the pull-to-refresh XListView library (com.markmao.pulltorefresh), which no
 * registry serves. A ListView with a pull-down header (R.layout.vw_header, always row 0) that
 * calls IXListViewListener.onRefresh, and a load-more footer (R.layout.vw_footer, the last row)
 * that calls onLoadMore when pulled up, tapped, or (with auto load) scrolled to.
 */
public class XListView extends ListView {
	/** Pulled distance is divided by this, so the header follows the finger at a slower pace. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Pull-up distance past which releasing the footer loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListener;
	private float mLastY = -1;

	private View mHeader;
	/** Its height is how much of the header has been pulled into view. */
	private LinearLayout mHeaderContent;
	/** The full-height body inside mHeaderContent. */
	private View mHeaderBody;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderState = STATE_NORMAL;

	private LinearLayout mFooter;
	private View mFooterContent;
	private ImageView mFooterArrow;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mFooterAdded = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;
	private boolean mEnableAutoLoad = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeader = inflater.inflate(R.layout.vw_header, null);
		mHeaderContent = (LinearLayout) mHeader.findViewById(R.id.header_content);
		mHeaderBody = mHeaderContent.getChildAt(0);
		mHeaderArrow = (ImageView) mHeader.findViewById(R.id.header_arrow);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.header_progressbar);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.header_hint_text);
		mHeaderTime = (TextView) mHeader.findViewById(R.id.header_hint_time);
		addHeaderView(mHeader, null, false);

		mFooter = (LinearLayout) inflater.inflate(R.layout.vw_footer, null);
		mFooterContent = mFooter.findViewById(R.id.footer_layout);
		mFooterArrow = (ImageView) mFooter.findViewById(R.id.footer_arrow);
		mFooterProgress = (ProgressBar) mFooter.findViewById(R.id.footer_progressbar);
		mFooterHint = (TextView) mFooter.findViewById(R.id.footer_hint_text);
		mFooterHint.setText(R.string.footer_hint_load_normal);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Auto load fires when a scroll comes to rest with the footer in view.
				if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad
						&& getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it always stays the last row.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooter, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	/** Shows the header in its refreshing state and calls onRefresh, as a pull would. */
	public void autoRefresh() {
		if (mPullRefreshing) {
			return;
		}
		setHeaderVisibleHeight(headerContentHeight());
		startRefresh();
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/** The footer's hint text, for callers that show their own message there. */
	public TextView getmHintView() {
		return mFooterHint;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (headerVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (headerVisibleHeight() + deltaY / OFFSET_RADIO));
				setHeaderState(headerVisibleHeight() > headerContentHeight() ? STATE_READY
						: STATE_NORMAL);
				setSelection(0);
				return true;
			}
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (footerBottomMargin() > 0 || deltaY < 0)) {
				setFooterBottomMargin((int) (footerBottomMargin() - deltaY / OFFSET_RADIO));
				setFooterState(footerBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY
						: STATE_NORMAL);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mPullRefreshing && headerVisibleHeight() > 0) {
				if (mEnablePullRefresh && headerVisibleHeight() > headerContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (footerBottomMargin() > 0) {
				if (footerBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterBottomMargin(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private int headerContentHeight() {
		return mHeaderBody.getLayoutParams().height;
	}

	private int headerVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	/** Collapses the header, or leaves its content in view while a refresh runs. */
	private void resetHeaderHeight() {
		setHeaderVisibleHeight(mPullRefreshing ? headerContentHeight() : 0);
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		mHeaderState = state;
		if (state == STATE_LOADING) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.header_hint_refresh_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText(state == STATE_READY ? R.string.header_hint_refresh_ready
					: R.string.header_hint_refresh_normal);
		}
	}

	private int footerBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterArrow.setVisibility(state == STATE_READY ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		if (state == STATE_READY) {
			mFooterHint.setText(R.string.footer_hint_load_ready);
		} else if (state == STATE_NORMAL) {
			mFooterHint.setText(R.string.footer_hint_load_normal);
		}
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
