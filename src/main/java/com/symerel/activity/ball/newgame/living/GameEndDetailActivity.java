/*
 * Collects the final results of a match and submits them to close it. On start, two independent
 * tasks load the match's members and its holes. The user picks a fastest and a nearest member
 * through SetGameResultRadioActivity, and the returned picks fill name1/name2 and the two ids. The
 * radio group chooses a mode. In the non-default mode exactly six holes must be picked in the
 * grid, tracked in the static selectList. The confirm button checks these choices and runs GameEnd
 * at most once at a time, returning to GameMainActivity on success.
 */
package com.symerel.activity.ball.newgame.living;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.newgame.GameMainActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListMatchHolesBean;
import com.symerel.android.common.entity.ListMatchSortMembersBean;
import com.symerel.android.common.entity.MatchHolesBean;
import com.symerel.android.common.entity.MatchMembersBookBean;
import com.symerel.android.common.params.MatchCloseParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi") 
public class GameEndDetailActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView name1;
	private TextView name2;
	private TextView xxblyTip;
	/**
	 * Member ids for the two awards: GetMemberList defaults both to the first member, and
	 * onActivityResult overwrites them with the user's picks.
	 */
	private int fastest_id;
	private int nearest_id;
	private ArrayAdapter<String> adapter;
	private Context cxt;
	private List<MatchMembersBookBean> items;
	/**
	 * Member names appended by initList in member order.
	 */
	private List<String> list = new ArrayList<String>();
	private RadioGroup myRadioGroup;
	private LinearLayout mLay;
	private GridView gridview;
	private List<MatchHolesBean> mhbList;
	private int matchId;
	private MyOnClickListener myOnClickListener;
	private GridViewAdapter gridViewAdapter;// 自定义Adapter
	private GameEnd gameEnd;
	private AlertDialog dlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this call precedes
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.gameResult));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.yes_btn);
		addContentView(R.layout.game_ended_detail_result);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		init();
		// The two loads finish in no fixed order; MatchHoles and onCheckedChanged each handle
		// holes arriving before or after the mode is chosen.
		new GetMemberList().execute();
		new MatchHoles().execute();
	}

	private void init() {
		cxt = this;
		// selectList is static and outlives an earlier instance of this screen, so clearing it
		// here starts each visit with no holes picked.
		selectList.clear();
		name1 = (TextView) findViewById(R.id.name1);
		name2 = (TextView) findViewById(R.id.name2);
		xxblyTip = (TextView) findViewById(R.id.xxblyTip);
		mLay = (LinearLayout) findViewById(R.id.mLay);
		mLay.setVisibility(View.GONE);
		myRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
		gridview = (GridView) findViewById(R.id.mygridview);
		myRadioGroup.setOnCheckedChangeListener(this);
		myOnClickListener = new MyOnClickListener();
		gridview.setOnItemClickListener(new GridView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				TextView valueView = (TextView) convertView
						.findViewById(R.id.value);
				// Tapping an unpicked cell adds its position and label unless six are already
				// picked: with 6 picked, 6 + 1 < 7 fails and a tip is shown. Tapping a picked cell
				// removes it and restores the normal background.
				if (!(selectList.containsKey(position))) {
					if ((selectList.size() + 1) < 7) {
						convertView.setBackgroundResource(R.drawable.box_dis);
						selectList.put(position, valueView.getText().toString());
					} else {
						Toast.makeText(cxt, cxt.getString(R.string.dongTip),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					convertView.setBackgroundResource(R.drawable.num);
					selectList.remove(position);
				}
			}
		});
	}

	private void initGridView() {
		gridViewAdapter = new GridViewAdapter(this, R.layout.num_grid_item,
				mhbList);
		gridview.setAdapter(gridViewAdapter);
	}

	/**
	 * Both award rows open the same picker with the full member list and the currently chosen id.
	 * The request code tells onActivityResult which award to fill.
	 */
	public void doClick(View v) {
		Bundle bundle = new Bundle();
		ListMatchSortMembersBean listMatchSortBean = new ListMatchSortMembersBean();
		listMatchSortBean.setItems(items);
		bundle.putSerializable("ListMatchSortMembersBean", listMatchSortBean);
		switch (v.getId()) {
		case R.id.farLay:
			Intent intent = new Intent(this, SetGameResultRadioActivity.class);
			bundle.putInt("ID", fastest_id);
			intent.putExtras(bundle);
			startActivityForResult(intent, Integer.MAX_VALUE);
			break;
		case R.id.nerLay:
			Intent intent2 = new Intent(this, SetGameResultRadioActivity.class);
			bundle.putInt("ID", nearest_id);
			intent2.putExtras(bundle);
			startActivityForResult(intent2, Integer.MAX_VALUE - 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			MatchMembersBookBean jlb = (MatchMembersBookBean) data
					.getSerializableExtra("MatchMembersBookBean");
			// Integer.MAX_VALUE marks the fastest pick and Integer.MAX_VALUE - 1 the nearest,
			// matching the codes used in doClick.
			if (requestCode == Integer.MAX_VALUE) {
				fastest_id = jlb.getId();
				name1.setText(jlb.getName());
			} else if (requestCode == Integer.MAX_VALUE - 1) {
				nearest_id = jlb.getId();
				name2.setText(jlb.getName());
			}
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	/**
	 * Joins the picked hole labels with commas, e.g. labels "2" and "5" give "2,5". The order
	 * follows HashMap iteration, not tap order, and the result is "" when nothing is picked.
	 */
	private String getNetTypeStr() {
		Iterator<String> iter = selectList.values().iterator();
		String menus = "";
		while (iter.hasNext()) {
			String value = iter.next();
			menus += value;
			menus += ",";
		}

		if (!menus.equals("")) {
			menus = menus.substring(0, menus.lastIndexOf(","));
		}
		return menus;
	}

	@Override
	public void rightNavClick() {
		final CharSequence nameValue1 = name1.getText();
		final CharSequence nameValue2 = name2.getText();

		// Both names stay blank until a pick returns from SetGameResultRadioActivity, so this
		// demands an explicit choice for each award.
		if (nameValue1 == null || nameValue1.toString().equals("")
				|| nameValue2 == null || nameValue2.toString().equals("")) {
			Toast.makeText(cxt, getString(R.string.selectGameEnd),
					Toast.LENGTH_SHORT).show();
		} else {
			// Mode 1 needs exactly six picked holes; the grid tap handler already stops the count
			// from going past six.
			if (net_type == 1) {
				if (selectList.size() != 6) {
					Toast.makeText(cxt, getString(R.string.lessDongTip),
							Toast.LENGTH_SHORT).show();
				} else {
					// gameEnd is non-null while a submission is running, so repeated taps do not
					// start a second request.
					if (gameEnd == null) {
						gameEnd = new GameEnd();
						gameEnd.execute();
					}
				}
			} else {
				if (gameEnd == null) {
					gameEnd = new GameEnd();
					gameEnd.execute();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	private int net_type = 0;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The mode is chosen by comparing the checked button's label with the personAlmost string.
		// That label gives net_type 0 and hides the hole area; any other gives 1. In mode 1, if
		// holes have not loaded yet, a waiting tip replaces the grid until MatchHoles fills it.
		int radioButtonId = group.getCheckedRadioButtonId();

		RadioButton rb = (RadioButton) findViewById(radioButtonId);
		if (rb.getText().toString().equals(getString(R.string.personAlmost))) {
			mLay.setVisibility(View.INVISIBLE);
			net_type = 0;
		} else {
			net_type = 1;
			if (mhbList == null) {
				mLay.setVisibility(View.VISIBLE);
				xxblyTip.setText(getString(R.string.holdOnMatchHoles));
				gridview.setVisibility(View.GONE);
			} else {
				mLay.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.VISIBLE);
				xxblyTip.setText(getString(R.string.xxblyTip));
			}

		}
	}

	/**
	 * Map from picked grid position to cell label, shared by the click handlers and read by
	 * getNetTypeStr; init clears it.
	 */
	@SuppressLint("UseSparseArrays") static HashMap<Integer, String> selectList = new HashMap<Integer, String>();

	class MatchHoles extends AsyncTask<Void, Void, ListMatchHolesBean> {

		@Override
		protected ListMatchHolesBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new TeamApi().matchHoles(param);
		}

		@Override
		protected void onPostExecute(ListMatchHolesBean result) {
			// On a non-zero status nothing changes: mhbList stays null and, in mode 1, the waiting
			// tip remains.
			if (result.getStatus() == 0) {
				mhbList = result.getItems();
				initGridView();
				// Visibility follows whichever mode is checked when the reply arrives, since the
				// user may switch modes before it does.
				if (net_type == 1) {
					mLay.setVisibility(View.VISIBLE);
					gridview.setVisibility(View.VISIBLE);
					xxblyTip.setText(getString(R.string.xxblyTip));
				} else {
					mLay.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
				}
			}
		}
	}

	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Button btn = (Button) v;
			// The Boolean tag is true while the button is unpicked. The button's view id is its
			// key in selectList, the same map the grid fills by position.
			boolean tag = (Boolean) btn.getTag();
			if (tag) {
				if ((selectList.size() + 1) < 7) {
					btn.setTag(!tag);
					btn.setBackgroundResource(R.drawable.box_dis);
					selectList.put(btn.getId(), btn.getText().toString());
				} else {
					Toast.makeText(cxt, getString(R.string.dongTip),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Here tag is false, so this sets it back to true, marking the button unpicked
				// again.
				btn.setTag(!tag ? true : false);
				btn.setBackgroundResource(R.drawable.num);
				selectList.remove(btn.getId());
			}

		}

	}

	class GetMemberList extends AsyncTask<Void, Void, ListMatchSortMembersBean> {

		@Override
		protected ListMatchSortMembersBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new TeamApi().getUserMemberList(param);
		}

		@Override
		protected void onPostExecute(ListMatchSortMembersBean result) {
			if (result.getStatus() == 0) {
				items = result.getItems();
				initList();
				adapter = new ArrayAdapter<String>(GameEndDetailActivity.this,
						android.R.layout.simple_spinner_item, list);
				if (items != null && items.size() > 0) {
					// Both awards default to the first member's id while name1/name2 stay blank,
					// so confirming still requires an explicit pick.
					fastest_id = items.get(0).getId();
					nearest_id = items.get(0).getId();
				}
			}
		}

	}

	private void initList() {
		// The null check sits in the loop condition, so a null items list adds no names.
		for (int i = 0; items != null && i < items.size(); i++) {
			list.add(items.get(i).getName());
		}
	}

	private class GameEnd extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			MatchCloseParam param = new MatchCloseParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setFastest_id(fastest_id);
			param.setNearest_id(nearest_id);
			param.setNet_type(net_type);
			// The hole list is sent only in mode 1; mode 0 sends an empty string.
			param.setNet_type_str(net_type == 1 ? getNetTypeStr() : "");
			return new TeamApi().matchClose(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared before the result is handled so that a failed submission can be sent again
			// from the confirm button.
			gameEnd = null;
			if (result.getStatus() == 0) {
				Toast.makeText(GameEndDetailActivity.this,
						getString(R.string.gameEndSucess), Toast.LENGTH_SHORT)
						.show();
				Intent mainIntent = new Intent(GameEndDetailActivity.this,
						GameMainActivity.class);
				// If GameMainActivity is already in the task, CLEAR_TOP closes the screens above
				// it; finish closes this one in either case.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			} else {
				Toast.makeText(GameEndDetailActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
