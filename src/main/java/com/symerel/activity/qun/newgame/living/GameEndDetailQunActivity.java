/*
 * Shows the form for ending a match. The user picks the fastest and nearest members, chooses a
 * scoring type, and for type 1 picks exactly six holes; the match is then closed on the server.
 * onCreate starts two loads: GetMemberList fills items and defaults both ids to the first member,
 * and MatchHoles fills the hole grid. doClick opens SetGameResultRadioQunActivity with the member
 * list, and onActivityResult stores the chosen member according to the request code. The radio
 * group sets net_type, and grid taps add or remove holes in selectList. The confirm button
 * validates the form and runs GameEnd, which sends everything through matchClose and returns to
 * GameMainQunActivity on success.
 */
package com.symerel.activity.qun.newgame.living;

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
import com.symerel.activity.qun.newgame.GameMainQunActivity;
import com.symerel.android.api.GroupApi;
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

/**
 * 结束比赛即结果页面 比赛结束后结果组
 * 
 */

@SuppressLint("NewApi")
public class GameEndDetailQunActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private LinearLayout mLay;
	private TextView name1, name2;
	private TextView xxblyTip;
	private RadioGroup myRadioGroup;

	private int fastest_id;
	private int nearest_id;
	private Context cxt;
	private int matchId;

	private GridView gridview;
	private GridViewAdapter gridViewAdapter;
	private List<MatchHolesBean> mhbList;

	/**
	 * Maps a grid position (or a button id) to the chosen hole's text. Because the map is static
	 * it outlives the activity instance, so init clears it.
	 */
	static HashMap<Integer, String> selectList = new HashMap<Integer, String>();
	private ArrayAdapter<String> adapter;
	private List<String> list = new ArrayList<String>();
	private AlertDialog dlg;
	private List<MatchMembersBookBean> items;
	/**
	 * 0 when the personAlmost radio button is checked, 1 for the other button; it decides whether
	 * hole picks are required and sent.
	 */
	private int net_type = 0;
	/**
	 * Non-null while a close request is in flight, so repeated confirm taps start only one
	 * request.
	 */
	private GameEnd gameEnd;
	private MyOnClickListener myOnClickListener;

	private void init() {
		cxt = this;
		// Drops holes left by an earlier instance, since the map is static.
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
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				TextView valueView = (TextView) arg1.findViewById(R.id.value);
				if (!selectList.containsKey(arg2)) {
					// Adds a pick only while fewer than six are chosen. With 5 picked, 5+1<7 holds
					// and a sixth is added; with 6 picked, 7<7 fails and the toast shows.
					if (selectList.size() + 1 < 7) {
						arg1.setBackgroundResource(R.drawable.box_dis);
						selectList.put(arg2, valueView.getText().toString());
					} else {
						Toast.makeText(cxt, cxt.getString(R.string.dongTip), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// Tapping an already chosen cell deselects it and restores its normal
					// background.
					arg1.setBackgroundResource(R.drawable.num);
					selectList.remove(arg2);
				}
			}
		});
	}

	/**
	 * 加载洞次
	 */
	private void initGridView() {
		// Binds the grid to the hole list from MatchHoles; it is called only after that list has
		// arrived.
		gridViewAdapter = new GridViewAdapter(this, R.layout.num_grid_item,
				mhbList);
		gridview.setAdapter(gridViewAdapter);
	}

	/**
	 * 加载用户
	 */
	private void initList() {
		// Copies member names in order into list for the ArrayAdapter that GetMemberList builds.
		for (int i = 0; i < items.size(); i++) {
			list.add(items.get(i).getName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.gameResult));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.yes_btn);
		addContentView(R.layout.game_ended_detail_result);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		init();
		new GetMemberList().execute();
		new MatchHoles().execute();
	}

	/**
	 * 那杆接近组设置
	 */
	public void doClick(View v) {
		// Both pickers get the same member list; only the request code differs, and
		// onActivityResult uses it to tell which field to fill.
		Bundle bundle = new Bundle();
		ListMatchSortMembersBean listMatchSortBean = new ListMatchSortMembersBean();
		listMatchSortBean.setItems(items);
		bundle.putSerializable("ListMatchSortMembersBean", listMatchSortBean);
		switch (v.getId()) {
		case R.id.farLay:
			Intent intentFar = new Intent(this, SetGameResultRadioQunActivity.class);
			intentFar.putExtras(bundle);
			startActivityForResult(intentFar, Integer.MAX_VALUE);
			break;
		case R.id.nerLay:
			Intent intentNear = new Intent(this,
					SetGameResultRadioQunActivity.class);
			intentNear.putExtras(bundle);
			startActivityForResult(intentNear, Integer.MAX_VALUE - 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the ids and names unchanged.
		if (resultCode == RESULT_OK) {
			MatchMembersBookBean jlb = (MatchMembersBookBean) data
					.getSerializableExtra("MatchMembersBookBean");
			// Integer.MAX_VALUE fills the fastest id and name1, and Integer.MAX_VALUE - 1 fills
			// the nearest id and name2.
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
	 * 获取结果字符串
	 */
	private String getNetTypeStr() {
		// Joins the selected hole texts with commas; for example, "3" and "7" give "3,7". The
		// order follows HashMap iteration rather than tap order, and the result is "" when none
		// are selected.
		Iterator<String> iter = selectList.values().iterator();
		String menus = "";
		while (iter.hasNext()) {
			String value = iter.next();
			menus += value;
			menus += ",";
		}
		if (!menus.equals(""))
			menus = menus.substring(0, menus.lastIndexOf(","));
		return menus;
	}

	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			Button btnNum = (Button) paramView;
			// A true tag marks a button that is not yet chosen. It becomes chosen only if fewer
			// than six holes are picked, and its tag flips to false. A false tag means the button
			// is chosen, so a tap removes it and sets the tag back to true.
			boolean isBtnChoiced = (Boolean) btnNum.getTag();
			if (isBtnChoiced) {
				if (selectList.size() + 1 < 7) {
					btnNum.setTag(!isBtnChoiced);
					btnNum.setBackgroundResource(R.drawable.box_dis);
					selectList.put(btnNum.getId(), btnNum.getText().toString());
				} else {
					Toast.makeText(cxt, getString(R.string.dongTip), Toast.LENGTH_SHORT).show();
				}
			} else {
				// isBtnChoiced is false in this branch, so the tag always becomes true.
				btnNum.setTag(isBtnChoiced ? false : true);
				btnNum.setBackgroundResource(R.drawable.num);
				selectList.remove(btnNum.getId());
			}

		}
	}

	@Override
	public void rightNavClick() {
		CharSequence nameValue1 = name1.getText();
		CharSequence nameValue2 = name2.getText();
		// Both names must be non-empty; in the code they are set from picker results in
		// onActivityResult.
		if (nameValue1 != null && !nameValue1.toString().equals("")
				&& nameValue2 != null && !nameValue2.toString().equals("")) {
			if (net_type == 1) {
				// Type 1 needs exactly six holes; since picks are capped at six, this catches the
				// case of fewer.
				if (selectList.size() != 6) {
					Toast.makeText(cxt, getString(R.string.lessDongTip), Toast.LENGTH_SHORT)
							.show();
				} else {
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
		} else {
			Toast.makeText(cxt, getString(R.string.selectGameEnd), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		int radioButtonId = arg0.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) findViewById(radioButtonId);
		// The type is chosen by comparing the checked button's label with the personAlmost string.
		if (rb.getText().toString()
				.equals(getString(R.string.personAlmost))) {
			mLay.setVisibility(View.INVISIBLE);
			net_type = 0;
		} else {
			net_type = 1;
			// If the holes have not loaded yet, the panel shows a waiting message instead of the
			// grid. MatchHoles shows the grid when they arrive, provided type 1 is still chosen.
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

	class MatchHoles extends AsyncTask<Void, Void, ListMatchHolesBean> {
		@Override
		protected ListMatchHolesBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new GroupApi().matchHoles(param);
		}

		@Override
		protected void onPostExecute(ListMatchHolesBean result) {
			if(result.getStatus()==0){
				mhbList = result.getItems();
				initGridView();
				// Reapplies visibility for the current type, because the user may have switched
				// type while the load ran.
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

	class GetMemberList extends
			AsyncTask<Void, Void, ListMatchSortMembersBean> {
		@Override
		protected ListMatchSortMembersBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new GroupApi().getUserMemberList(param);
		}

		@Override
		protected void onPostExecute(ListMatchSortMembersBean result) {
			if(result.getStatus()==0){
				items = result.getItems();
				if (items != null)
					initList();
				adapter = new ArrayAdapter<String>(
						GameEndDetailQunActivity.this,
						android.R.layout.simple_spinner_item, list);
				if (items != null && items.size() > 0) {
					// Both award ids hold the first member's id until the user picks someone else.
					fastest_id = items.get(0).getId();
					nearest_id = items.get(0).getId();
				}
			}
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
			// The hole list is sent only for type 1; otherwise an empty string is sent.
			param.setNet_type_str(net_type == 1 ? getNetTypeStr() : "");
			return new GroupApi().matchClose(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared before the status check, so the user can submit again after a failure.
			gameEnd = null;
			if(result.getStatus()==0){
				Toast.makeText(GameEndDetailQunActivity.this,
						getString(R.string.gameEndSucess), Toast.LENGTH_SHORT).show();
				Intent mainIntent = new Intent(GameEndDetailQunActivity.this,
						GameMainQunActivity.class);
				// CLEAR_TOP brings an existing GameMainQunActivity in the task to the front and
				// finishes the activities above it.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}else{
				Toast.makeText(GameEndDetailQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
