/*
 * Shows a team's albums in a pull-to-refresh list, fetched from the server ten at a time. Users
 * whose authority includes "6" can also create, edit or delete albums. onCreate reads the team
 * from the "TEAM" extra and starts an automatic refresh. onRefresh and onLoadMore run a GetData
 * task that replaces or appends to the shared listTeamAlbumBean, which the inner Adapter and the
 * click handlers read directly. Returning from any child screen, or a successful delete, starts
 * another refresh.
 */
package com.symerel.activity.ball.myball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamAlbumBean;
import com.symerel.android.common.entity.TeamAlbumBean;
import com.symerel.android.common.params.ListAlbumParam;
import com.symerel.android.common.params.TeamAlbumDeleteParam;
import com.symerel.android.database.TrendsDao;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TeamAlbumActivity extends Activity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private XListView mListView;
	private Adapter mAdapter;

	/**
	 * The one backing list for the adapter, GetData and both click handlers. Its items are changed
	 * in place, so the adapter always sees the current contents.
	 */
	private ListTeamAlbumBean listTeamAlbumBean = new ListTeamAlbumBean();

	/**
	 * Non-null while a fetch is running. onRefresh and onLoadMore ignore new requests until
	 * onPostExecute sets it back to null, so a pull made during a load-more is dropped, not
	 * queued.
	 */
	private GetData getData;

	private TeamInfoBean bean;

	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamalbum);
		loader = ImageLoader.getInstance(this);
		bean = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		// When the FORM extra is true, the adapter hides each row's level indicator; it defaults
		// to false.
		formhost = getIntent().getBooleanExtra(FORM, false);
		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// bean must be non-null here because isauth reads its authority array. Users without
		// authority "6" get no add button at all.
		if (isauth()) {
			findViewById(R.id.iv_right).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent it = new Intent(getApplicationContext(),
									NewTeamAlbumActivity.class);
							it.putExtra("TEAM", bean);
							startActivityForResult(it, 100);
						}
					});
		} else {
			findViewById(R.id.iv_right).setVisibility(View.GONE);
		}
		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mAdapter = new Adapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// onCreate never calls GetData directly; the first album list comes only from this
		// automatic refresh.
		mListView.autoRefresh();

	}

	/**
	 * Clears this team's marker in either the hot-team or my-team store, chosen by the
	 * "from_hostteam" extra. It runs after every successful fetch.
	 */
	private void clearTip() {
		if (getIntent().getBooleanExtra("from_hostteam", false)) {
			new TrendsDao(this)
					.clearHotTeam(Constants.LOGIN_USER.getIntId(),
							bean.getIntId(), 2);
		} else {
			new TrendsDao(this)
					.clearMyTeam(Constants.LOGIN_USER.getIntId(),
							bean.getIntId(), 2);
		}

	}

	/**
	 * Returns true only when the authority array holds the exact string "6". A null array returns
	 * false.
	 */
	private boolean isauth() {
		if (bean.getAuthority() != null) {
			String[] authority = bean.getAuthority();
			for (String item : authority) {
				if (item.equals("6")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Formats the current time as month-day hour:minute in the CHINA locale, for the list's
	 * last-refresh label.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("onItemClick", String.format("%s %s", position, id));
		// The list header takes position 0, so subtracting one maps position 1 to album index 0.
		selected = position - 1;
		TeamAlbumBean teamAlbumBean = listTeamAlbumBean.getItems().get(selected);
		Intent it = new Intent(this,ListPhotosActivity.class);
		it.putExtra("dto", teamAlbumBean);
		it.putExtra("TEAM", bean);
		// onActivityResult ignores request codes, so this return, like every other, simply reloads
		// the list.
		startActivityForResult(it, Integer.MAX_VALUE);
		
	}

	@Override
	public void onRefresh() {
		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}

	@Override
	public void onLoadMore() {
		if (getData == null) {
			getData = new GetData(1);
			getData.execute();
		}
	}

	/**
	 * Stops both the refresh and load-more indicators, whichever one started the fetch, and stamps
	 * the refresh time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	private int selected;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Log.i("onItemLongClick", String.format("%s %s", position, id));
		// The index is kept in a field because the dialog listener reads it later. Returning true
		// consumes the long press even when no dialog is shown.
		selected = position - 1;
		if (isauth()) {
			final CharSequence[] items = { "修改", "删除", "取消" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择").setIcon(R.drawable.logo)
					.setCancelable(true)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TeamAlbumBean teamAlbumBean = listTeamAlbumBean
									.getItems().get(selected);
							// Item 0 opens the editor for this album, item 1 deletes it, and item
							// 2 only dismisses the dialog.
							if (which == 1) {
								TeamAlbumDeleteParam taDeleteParam = new TeamAlbumDeleteParam(
										Constants.LOGIN_USER.getLogin_token());
								// The team and member ids are strings, so they must parse as
								// integers or Integer.valueOf throws.
								taDeleteParam.setTid(Integer.valueOf(bean
										.getId()));
								taDeleteParam.setUid(Constants.LOGIN_USER
										.getIntId());
								taDeleteParam.setTmid(Integer.valueOf(bean
										.getTeam_member_id()));
								taDeleteParam.setTaid(teamAlbumBean.getId());
								new DeleteData().execute(taDeleteParam);

							} else if (which == 0) {
								Intent it = new Intent(getApplicationContext(),
										NewTeamAlbumActivity.class);
								it.putExtra("dto", teamAlbumBean);
								it.putExtra("TEAM", bean);
								startActivityForResult(it, 100);
							}

							dialog.dismiss();
						}
					});
			AlertDialog dlg = builder.create();
			dlg.show();
		}

		return true;
	}

	/**
	 * Sends the delete on a background thread. On status 0 it reloads the list unless the activity
	 * is closing; any other status shows the server's errmsg in a toast.
	 */
	public class DeleteData extends
			AsyncTask<TeamAlbumDeleteParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(TeamAlbumDeleteParam... params) {
			return new TeamApi().delete(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			super.onPostExecute(result);
			if (result.getStatus() == 0) {
				if (!isFinishing()) {
					mListView.autoRefresh();
				}
			} else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mListView.autoRefresh();
	}

	/**
	 * cmd 0 replaces the list with the first page, and cmd 1 appends the next page.
	 */
	class GetData extends AsyncTask<Void, Void, ListTeamAlbumBean> {

		private int cmd = 0;

		public GetData(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListTeamAlbumBean doInBackground(Void... params) {
			ListAlbumParam param = new ListAlbumParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTid(Integer.valueOf(bean.getId()));
			// With an empty list no cursor is set, so a load-more then fetches the first page.
			// Those items are appended, not replacing anything.
			param.setSize(10);
			if (cmd == 1) {
				// load more continues after the last loaded album
				if (listTeamAlbumBean.getItems().size() != 0) {
					param.setCursor(listTeamAlbumBean.getItems()
							.get(listTeamAlbumBean.getItems().size() - 1)
							.getId());
				}

			}
			TeamApi api = new TeamApi();
			ListTeamAlbumBean result = api.listAlbum(param);
			return result;
		}

		@Override
		protected void onPostExecute(ListTeamAlbumBean result) {
			// Results that arrive while the activity is finishing are dropped. A non-zero status
			// leaves the list unchanged but still stops the indicators.
			if (!isFinishing()) {
				if (result.getStatus() == 0) {
					if (cmd == 0) {
						listTeamAlbumBean.getItems().clear();
						listTeamAlbumBean.getItems().addAll(result.getItems());
						mAdapter.notifyDataSetChanged();
					} else {
						listTeamAlbumBean.getItems().addAll(result.getItems());
						mAdapter.notifyDataSetChanged();
					}
					clearTip();

				}
				onLoad();
			}
			// Reset on every path so that later pulls can start a new fetch.
			getData = null;

		}

	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listTeamAlbumBean.getItems().size();
		}

		@Override
		public Object getItem(int position) {
			return listTeamAlbumBean.getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, so onItemClick logs the same value twice.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TeamAlbumBean teamAlbumBean = (TeamAlbumBean) getItem(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.teamalbum_item, parent, false);
			}
			ImageView image = (ImageView) convertView
					.findViewById(R.id.image);
			TextView text = (TextView) convertView
					.findViewById(R.id.text);
			TextView level = (TextView) convertView
					.findViewById(R.id.level);
			ImageView level_image = (ImageView) convertView
					.findViewById(R.id.level_image);
			View level_layout = convertView
					.findViewById(R.id.level_layout);
			// Shows the title followed by the count in parentheses; a title "Trip" with number 12
			// reads "Trip(12)".
			text.setText(String.format("%s(%s)", teamAlbumBean.getTitle(),
					teamAlbumBean.getNumber()));
			if (formhost) {
				level_layout.setVisibility(View.INVISIBLE);
			} else {
				level_layout.setVisibility(View.VISIBLE);
			}
			// Level 0 uses the team_album_t text and the ren icon; every other level uses the pub
			// text and icon.
			if (teamAlbumBean.getLevel() == 0) {
				level.setText(R.string.team_album_t);
				level_image.setImageResource(R.drawable.ren);
			} else {
				level.setText(R.string.team_album_pub);
				level_image.setImageResource(R.drawable.pub);
			}
			// Both branches set the image because recycled rows would otherwise keep the previous
			// album's cover. A non-empty URL is requested at 180 by 180.
			if (!teamAlbumBean.getCurl().equals("")) {
				loader.displayShareImage(
						CommonTool.qiniuImageSize(
								teamAlbumBean.getCurl(), 180,
								180), image,
						R.drawable.team_album_defalut);
			} else {
				image.setImageResource(R.drawable.team_album_defalut);
			}
			return convertView;
		}
	}

	/**
	 * Intent key read into formhost.
	 */
	public static final String FORM = "form";

	private boolean formhost;

}
