/*
 * Shows a list of match members to choose from, using SetGameResultAdapter with a preselected id.
 * The member list arrives as a serialized ListMatchSortMembersBean under the key constant of that
 * name. The id arrives as the "ID" int extra. The back button in the title bar finishes the
 * screen.
 */
package com.symerel.activity.ball.newgame.living;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.ListMatchSortMembersBean;
import com.symerel.android.common.entity.MatchMembersBookBean;

import java.util.List;

public class SetGameResultRadioActivity extends Activity{

	Context cxt;

	private SetGameResultAdapter adapter = null;
	private ListView listview;
	private ListMatchSortMembersBean listBean;
	private List<MatchMembersBookBean> list;
	private TextView titleView;
	boolean flag;
	int defaultId;
	private int matchId;//比赛ID；
	/**
	 * These key constants share their names with the bean types; onCreate reads only the
	 * ListMatchSortMembersBean key.
	 */
	public static final String MatchMembersBookBean="MatchMembersBookBean";
	public static final String CLUB="club";
	int club_id=0;
	public static final String ListMatchSortMembersBean="ListMatchSortMembersBean";
	private int fastest_id;
	private int nearest_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country);
		cxt = this;
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(getString(R.string.setGameName));
		listview = (ListView) findViewById(R.id.listview);
		listBean =(ListMatchSortMembersBean) getIntent().getSerializableExtra(ListMatchSortMembersBean);
		// Gives -1 when the extra is absent, and that value is passed to the adapter as the
		// default selection.
		defaultId = getIntent().getIntExtra("ID", -1);
		
		// A null bean, or null or empty items, leaves the ListView with no adapter, so the screen
		// shows an empty list.
		if (listBean != null) {
			if(listBean.getItems()!=null&&listBean.getItems().size()>0){
			list = listBean.getItems();
			adapter = new SetGameResultAdapter(list, cxt,defaultId);
			listview.setAdapter(adapter);//listview에 adapter 붙이는 부분.. 
			}
		}
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
