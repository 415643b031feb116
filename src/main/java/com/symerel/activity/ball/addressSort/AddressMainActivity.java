/*
 * Shows a team's members as an address book sorted by the first pinyin letter of each shown name,
 * with a letter side bar and a search box that filters as the user types. Each onResume reloads
 * the members on a worker thread and hands them to a main-thread handler. The handler refills the
 * list shared with the adapter, sorts it, refreshes the view, then starts a second thread that
 * fetches the admins into Constants.adminBeanList. The UN_TEAM_MEMENBER extra picks between
 * listing every member by name and listing only bound members by nickname.
 */
package com.symerel.activity.ball.addressSort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.inviteMember.inviteballmember.InviteTeamMemberMainActivity;
import com.symerel.dto.AdminBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.TeamMemberBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.ImageLoader;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
public class AddressMainActivity extends BaseActivity {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	
	private CharacterParser characterParser;
	/**
	 * The full loaded list, and the same list object the adapter was built with, so changing it
	 * and calling notifyDataSetChanged updates the view.
	 */
	private List<TeamMemberBean> SourceDateList = new ArrayList<TeamMemberBean>(); 
	
	private PinyinComparator pinyinComparator;
	
	private Context context;
	private ImageLoader loader;
	
	private TeamInfoBean tib;
	private List<AdminBean> adminList;
	/**
	 * Intent extra key for the mode; a missing extra counts as true.
	 */
	public final String UN_TEAM_MEMENBER="UN_TEAM_MEMENBER";
	private boolean un_team_member=true;
	private String teamId;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.balladdbook));
		addContentView(R.layout.address_activity_main);
		context=this;
		initViews();
		// Read before the adapter is built because the adapter and filledData both depend on the
		// mode.
		un_team_member=getIntent().getBooleanExtra(UN_TEAM_MEMENBER, true);
		tib=(TeamInfoBean)getIntent().getSerializableExtra("TEAM");
		adapter = new SortAdapter(context, SourceDateList, tib, loader,isauth(),un_team_member);
		sortListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the search box drops any filter left over from before the screen was paused.
		mClearEditText.setText("");
		if (tib!=null) {
			teamId=tib.getId();
			// The handler or the thread's error path dismisses this dialog.
			MProgressDialog.showProgressDialog(context);
			new MyThread().start();
		}
		// The invite button appears only in the all-members mode, and only for users whose team
		// authority includes "2".
		if (un_team_member&&isauth()) {
			setRightBtnVisible(true);
			setRigthBG(R.drawable.publish_btn);
		}else {
			setRightBtnVisible(false);
		}
		if (un_team_member) {
			super.setTitle(getString(R.string.balladdbook));
		}else {
			super.setTitle(getString(R.string.registerMember2));
		}
		
	}

	
	private void initViews() {
		loader = new ImageLoader(context);
		characterParser = CharacterParser.getInstance();
		
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no member is sorted under the touched letter, so the list stays where
				// it is.
				if(position != -1){
					sortListView.setSelection(position);
				}
				
			}
		});
		
		sortListView = (ListView) findViewById(R.id.country_lvcountry);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	/**
	 * 为ListView填充数据
	 * @param date
	 * @return
	 */
	private List<TeamMemberBean> filledData(List<TeamMemberBean> date) {
		// Collects members whose user id is "0"; the passed list drops them only in nickname mode.
		List<TeamMemberBean> unRegisterList=new ArrayList<TeamMemberBean>();
		for (int i = 0; i < date.size(); i++) {
			TeamMemberBean tmb=date.get(i);
			tmb.setName(date.get(i).getName());
			if (un_team_member) {
				tmb.setShowName(date.get(i).getName());
			}else {
				tmb.setShowName(date.get(i).getUser_nick());
			}
			
			// Takes the first letter of the pinyin spelling in upper case: a name spelled "zhang…"
			// gives Z, while a name starting with a digit gives a non-letter and is sorted under
			// #.
			String sortString = characterParser.getSelling(date.get(i).getShowName()).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				tmb.setSortLetters(sortString.toUpperCase());
			} else {
				tmb.setSortLetters("#");
			}
			//没有绑定的成员都是不是队员 
			if (tmb.getUser_id().equals("0")) {
				unRegisterList.add(tmb);
			}
		}
		if (!un_team_member) {
			if (unRegisterList!=null&&unRegisterList.size()>0) {
				date.removeAll(unRegisterList);
			}
		}
		// The list is changed in place and returned; the caller ignores the result and goes on
		// with SourceDateList.
		return date;
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<TeamMemberBean> filterDateList = new ArrayList<TeamMemberBean>();
		
		// With an empty filter the source list itself is sorted and passed on, so the sort also
		// reorders SourceDateList.
		if ( TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (TeamMemberBean member : SourceDateList) {
				String name = member.getShowName();
				// A member matches if the filter occurs anywhere in the shown name or begins its
				// pinyin spelling, e.g. "li" matches a name spelled "li…"; both tests are
				// case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(member);
				}
			}
		}
		if (filterDateList!=null&&pinyinComparator!=null) {
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			MyTeamProvider provider=MyTeamProvider.getInstance();
			List<TeamMemberBean> mList;
			try {
				mList = provider.getTeamMemberList(teamId,"1000000", "0");
				// mHandler is created on the main thread, so these messages are handled there; the
				// members go with them, as only the main thread may change the adapter's list.
				if (mList!=null&&mList.size()>0) {
					mHandler.obtainMessage(0, mList).sendToTarget();
				}else{
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				// This runs on the worker thread; only the toast is posted to the main thread.
				MProgressDialog.progressDialog.dismiss();
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, R.string.netError, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MProgressDialog.progressDialog.dismiss();
				// Cleared and refilled rather than replaced, because the adapter holds this list
				// object.
				SourceDateList.clear();
				SourceDateList.addAll((List<TeamMemberBean>) msg.obj);
				filledData(SourceDateList);
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				adapter.notifyDataSetChanged();
				// Admins are fetched only after members load; an empty member result skips the
				// fetch.
				new MyThread2().start();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				SourceDateList.clear();
				adapter.notifyDataSetChanged();
				break;
			case 2:
				//通知那边的数据
				Constants.adminBeanList=adminList;
				break;
			}
		}
	};
	class MyThread2 extends Thread {
		@Override
		public void run() {
			super.run();
			MyTeamProvider provider=MyTeamProvider.getInstance();
			try {
				// Assigned on the worker thread and read by the handler only after message 2 is
				// sent.
				adminList = provider.getAdminList(teamId);
				if (adminList!=null&&adminList.size()>0) {
					mHandler.obtainMessage(2).sendToTarget();
				}else{
					mHandler.obtainMessage(3).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Bundle bundle=new Bundle();
		bundle.putSerializable("TEAM", tib);
		Intent invite=new Intent(this,InviteTeamMemberMainActivity.class);
		invite.putExtras(bundle);
		startActivity(invite);
	}
	
	private boolean isauth(){
		boolean flag=false;
		// A null authority array means no rights; any entry equal to "2" grants them.
		if (tib.getAuthority()!=null) {
			String authority[]=tib.getAuthority();
			for (String string : authority) {
				if (string.equals("2")) {
					flag= true;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 关闭下拉键盘
	 */
	public void hideSoftInput(){
		// Posted to the main thread so it can be called from any thread, and uses the focused
		// view's window token to close the keyboard.
		final Activity activity=this;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}
}
