/*
 * Lists match members for choosing a game result, read from a ListMatchSortMembersBean intent
 * extra and shown through SetGameResultAdapter. The adapter is attached only when the bean and its
 * item list are non-null and non-empty; otherwise the list view stays empty. The left arrow closes
 * the screen.
 */
package com.symerel.activity.qun.newgame.living;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.newgame.living.SetGameResultAdapter;
import com.symerel.android.common.entity.ListMatchSortMembersBean;
import com.symerel.android.common.entity.MatchMembersBookBean;

import java.util.List;

public class SetGameResultRadioQunActivity extends Activity {
	Context cxt;
	private TextView titleView;
	private ListView listview;
	private SetGameResultAdapter adapter = null;
	private ListMatchSortMembersBean listBean;
	private List<MatchMembersBookBean> list;
	private int fastest_id;
	private int nearest_id;
	private int matchId;
	boolean flag;
	int club_id = 0;
	/**
	 * Key strings for intent extras, each named after the type it carries.
	 */
	public static final String MatchMembersBookBean = "MatchMembersBookBean";
	public static final String ListMatchSortMembersBean = "ListMatchSortMembersBean";
	public static final String CLUB = "club";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country);
		cxt = this;
		titleView = (TextView)findViewById(R.id.titleName);
		titleView.setText(getString(R.string.setGameName));
		listview = (ListView)findViewById(R.id.listview);
		// The cast names the type, while the argument resolves to the string constant above,
		// because that field shares the class's simple name.
		listBean = (ListMatchSortMembersBean)getIntent().getSerializableExtra(ListMatchSortMembersBean);
		if(listBean!=null&&listBean.getItems()!=null&&listBean.getItems().size()>0){
			list = listBean.getItems();
			adapter = new SetGameResultAdapter(list,cxt,-1);
			listview.setAdapter(adapter);
		}
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
