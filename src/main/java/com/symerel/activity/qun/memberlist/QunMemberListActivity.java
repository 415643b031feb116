/*
 * Shows the members of one qun, whose id comes from the "QUNID" extra, and lets the signed-in user
 * manage them. Each refresh runs JoinQunListTask, which fetches every member in one request, fills
 * the adapter and finds the user's own entry in myQunBean. That entry decides whether the
 * top-right menu shows and which long-press menu a row offers. A long-press stores the chosen row
 * in updateQunBean, which the popup actions, the kick-out dialog and the admin tasks read
 * afterwards. Each write task reloads the list when it ends, and null checks on the task fields
 * allow at most one task of each kind at a time.
 */
package com.symerel.activity.qun.memberlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.ball.addressSort.UnRegisterPersonalInfoFriend;
import com.symerel.activity.qun.GetMyFriendToJoinQunActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.QunMemberBean;
import com.symerel.android.common.entity.QunMemberItemBean;
import com.symerel.android.common.params.QunIdPageSizeParam;
import com.symerel.android.common.params.QunUserParam;
import com.symerel.dialog.NewPopupCommonView;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QunMemberListActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener{
	
	private Context cxt;
	/**
	 * Created at field init so init() can attach it; JoinQunListTask refills its items list in
	 * place.
	 */
	private Adapter mAdapter = new Adapter();
	/**
	 * Group id from the launch intent, 0 when the extra is absent; sent with every API call and
	 * passed on as "QUN_ID" to the screens opened here.
	 */
	private int qun_id;
	/**
	 * Non-null while a member load runs; getData uses it to skip starting a second load, and
	 * onPostExecute clears it.
	 */
	private JoinQunListTask joinQunListTask ;
	private ImageLoader loader;
	/**
	 * The signed-in user's own member entry, or null when the last load did not find them.
	 * JoinQunListTask sets it and getView also sets it when binding the user's row; it gates both
	 * menus and supplies "my role" for the long-press menus.
	 */
	private QunMemberBean myQunBean;
	private XListView mListView;
	/**
	 * Member whose row was last long-pressed; target of the nick, handicap, kick-out and admin
	 * actions started from the long-press menus.
	 */
	private QunMemberBean updateQunBean;
	/**
	 * Non-null while a kick-out or exit request runs; shared by both dialogs, so only one of those
	 * requests can run at a time.
	 */
	private KickOut kickOut;
	private SetAdmin setAdmin;
	private CancelAdmin cancelAdmin;
	/**
	 * Row index of the last long-press; written there only.
	 */
	private int updatePostion = 0;
	/**
	 * One parameter object reused by every KickOut run: the dialog sets user_id before execute and
	 * the task adds the group id. onPostExecute compares that user_id with the signed-in id to
	 * tell an exit from a kick.
	 */
	private QunUserParam kickOutparam = new QunUserParam(Constants.LOGIN_USER.getLogin_token());
	/**
	 * Title passed to the handicap editor. It defaults to the own-handicap string and is reset on
	 * each long-press, depending on whose row was pressed.
	 */
	private String mEditQunHandicapTtitle;
	/**
	 * Intent extra key under which a handicap value is passed to ModifyQunHandiCapActivity.
	 */
	public static String QUNHANDICAP = "qunHandicap";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.qun_member_main);
		super.onCreate(savedInstanceState);
		qun_id = getIntent().getIntExtra("QUNID", 0);
		cxt = this;
		loader = new ImageLoader(cxt);
		init();
		// The menu button stays hidden until a load finds the signed-in user among the members.
		findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
		mEditQunHandicapTtitle = getString(R.string.updateQunHandicap);
	}

	/**
	 * Sets up the back and menu buttons and the list: pull-to-refresh, load-more and auto-load,
	 * with this activity as listener and the shared adapter.
	 */
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		mListView = (XListView)findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the member list is reloaded after the screens
		// opened from here close.
		mListView.autoRefresh();
	}
	
	/**
	 * Month-day and 24-hour time, shown by the list as its last refresh time.
	 */
	private String getTime(){
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * Starts a load only when none is running; refresh requests that arrive during a load are
	 * dropped rather than queued.
	 */
	private void getData(){
		if(joinQunListTask==null){
			joinQunListTask = new JoinQunListTask();
			joinQunListTask.execute();
		}
	}
	
	/**
	 * Six-label menu; labels map in order to the first to sixth callbacks, and the sixth, cancel,
	 * does nothing.
	 */
	public void rightMore() {
		
		String [] value ={getString(R.string.inviteQun),getString(R.string.inviteBookQun),getString(R.string.singleBookAdd),getString(R.string.updateQunName),getString(R.string.exitQun),getString(R.string.cancel)};
		PopupCommonView2.ShareCommonPopupListener2 listener2 = new PopupCommonView2.ShareCommonPopupListener2() {
	            @Override
	            public void onFirstBtnClick() {
	            	
	            	Intent newIntent = new Intent(cxt,GetMyFriendToJoinQunActivity.class);
					newIntent.putExtra("QUN_ID", qun_id);
					startActivity(newIntent);
	            }
	 
	            @Override
	            public void onSecondBtnClick() {
	            	Intent newIntent = new Intent(cxt,InviteNContactsQunActivity.class);
					newIntent.putExtra("QUN_ID", qun_id);
					startActivity(newIntent);
	            }
	            
	            @Override
	            public void onThirdBtnClick() {
	            	Intent newIntent = new Intent(cxt,SingleInviteQunMemberActivity.class);
					newIntent.putExtra("QUN_ID", qun_id);
					startActivity(newIntent);
	            }
	 
	            @Override
	            public void onForthBtnClick() {
	            	// The nick editor needs the user's current name, so nothing opens until a load
	            	// has found their own entry.
	            	if(null!=myQunBean){
	            		Intent newIntent = new Intent(cxt,ModifyQunNickActivity.class);
	            		newIntent.putExtra("QUN_ID", qun_id);
	            		newIntent.putExtra("USER_ID", Constants.LOGIN_USER.getIntId());
	            		newIntent.putExtra("NAME", myQunBean.getName());
	            		startActivity(newIntent);
	            	}
	            }
	 
	            @Override
	            public void onFiveBtnClick() {
	            	
	            	showConfirmExitDialog();
	            }
	            
	            @Override
	            public void onSixBtnClick() {
	            }
	        };
	        new PopupCommonView2(this, listener2, value);
	}
	
	/**
	 * Seven-label menu opened by the top-right button. onBtnClick maps indexes 0 to 5 to the
	 * handlers below; index 6, the cancel label, falls to default and does nothing. Here the fifth
	 * entry edits the handicap and the sixth leaves the qun.
	 */
	public void showNewMoreWindow(){
		String [] value ={getString(R.string.inviteQun),getString(R.string.inviteBookQun),getString(R.string.singleBookAdd),getString(R.string.updateQunName),getString(R.string.updateQunHandicap),getString(R.string.exitQun),getString(R.string.cancel)};
		NewPopupCommonView.ShareCommonPopupListener listener = new NewPopupCommonView.ShareCommonPopupListener() {
			public void onFirstBtnClick() {
            	
            	Intent newIntent = new Intent(cxt,GetMyFriendToJoinQunActivity.class);
				newIntent.putExtra("QUN_ID", qun_id);
				startActivity(newIntent);
            }
 
           public void onSecondBtnClick() {
            	Intent newIntent = new Intent(cxt,InviteNContactsQunActivity.class);
				newIntent.putExtra("QUN_ID", qun_id);
				startActivity(newIntent);
            }
            
           public void onThirdBtnClick() {
            	Intent newIntent = new Intent(cxt,SingleInviteQunMemberActivity.class);
				newIntent.putExtra("QUN_ID", qun_id);
				startActivity(newIntent);
            }
            
           public void onForthBtnClick() {
        	   if(null!=myQunBean){
        		   Intent newIntent = new Intent(cxt,ModifyQunNickActivity.class);
        		   newIntent.putExtra("QUN_ID", qun_id);
        		   newIntent.putExtra("USER_ID", Constants.LOGIN_USER.getIntId());
        		   newIntent.putExtra("NAME", myQunBean.getName());
        		   startActivity(newIntent);
               }
            }
            
           public void onFiveBtnClick() {
               if(null!=myQunBean){
               Intent newIntent = new Intent(cxt,ModifyQunHandiCapActivity.class);
               newIntent.putExtra("QUN_ID", qun_id);
               newIntent.putExtra("USER_ID", Constants.LOGIN_USER.getIntId());
               // The user's own handicap goes under QUNHANDICAP; no title extra is set, unlike
               // modifyQunNumberHandiCap.
               newIntent.putExtra(QUNHANDICAP, myQunBean.getHandicap());
               startActivity(newIntent);
               }
            }
            
           public void onSixBtnClick() {
        	   showConfirmExitDialog();
            }
			
			@Override
			public void onBtnClick(int index) {
				switch (index) {
				case 0:
					onFirstBtnClick();
					break;
				case 1:
					onSecondBtnClick();
					break;
				case 2:
					onThirdBtnClick();
					break;
				case 3:
					onForthBtnClick();
					break;
				case 4:
					onFiveBtnClick();
					break;
				case 5:
					onSixBtnClick();
					break;
				default:
					break;
				}
				
			}
        };
        new NewPopupCommonView(QunMemberListActivity.this, listener, value);
	}
	
	
	/**
	 * Opens the handicap editor for the long-pressed member, with the title chosen at long-press.
	 * It checks myQunBean but reads updateQunBean; the long-press handler sets updateQunBean only
	 * after myQunBean is known.
	 */
	private void modifyQunNumberHandiCap(){
		if(null!=myQunBean){
           Intent newIntent = new Intent(cxt,ModifyQunHandiCapActivity.class);
           newIntent.putExtra("QUN_ID", qun_id);
           newIntent.putExtra("Window_title", mEditQunHandicapTtitle);
           newIntent.putExtra("USER_ID", updateQunBean.getUser_id());
           newIntent.putExtra(QUNHANDICAP, updateQunBean.getHandicap());
           startActivity(newIntent);
        }
	}

	@Override
	public void onRefresh() {
		getData();
	}

	/**
	 * All members arrive in one request, so load-more has no further page and only stops the
	 * indicators.
	 */
	@Override
	public void onLoadMore() {
		onLoad();
	}
	
	/**
	 * Ends both the refresh and load-more indicators and stamps the current time as the last
	 * refresh.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }
	
	/**
	 * Loads the full member list in the background and, on the UI thread, refreshes the rows and
	 * the menu button.
	 */
	private class JoinQunListTask extends AsyncTask<QunIdPageSizeParam, Void, QunMemberItemBean>{

		@Override
		protected QunMemberItemBean doInBackground(
				QunIdPageSizeParam... params) {
			// The execute arguments are ignored; the request is built here. Page 0 with page size
			// 100000 asks for all members at once.
			QunIdPageSizeParam param = new QunIdPageSizeParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			param.setPage(0);
			param.setPage_size(100000);
			// Cleared before each load so onPostExecute searches the new results for the user's
			// own entry.
			myQunBean = null;
			return new GroupApi().qunMember(param);
		}

		@Override
		protected void onPostExecute(QunMemberItemBean result) {
			// Status 0 is success. On any other status the rows and menu button keep their
			// previous state, but the indicators still stop below.
			if(result.getStatus()==0){
				mAdapter.items.clear();
				mAdapter.items.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
				
				// The list is hidden when the group has no members.
				if(null!=result.getItems()&&!result.getItems().isEmpty()){
					
					mListView.setVisibility(View.VISIBLE);
					
				}else{
					
					mListView.setVisibility(View.GONE);
				}
				/**
				 * 查找自己的Qun信息
				 */
				if(null == myQunBean){
					// Linear scan by user id; the first entry matching the signed-in user becomes
					// myQunBean.
					for(int i = 0,j=result.getItems().size();i<j;i++){
						if(result.getItems().get(i).getUser_id()==Constants.LOGIN_USER.getIntId()){
							
							myQunBean = result.getItems().get(i);
							
							break;
						}
							
					}
					// Only a user found among the members sees the top-right menu.
					if(null==myQunBean){
						
						findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
					}else{
						
						findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
					}
				}
			}
			// Runs on success and failure alike, so the indicators always stop and the next
			// refresh can start a new task.
			onLoad();
			joinQunListTask = null;
		}
	}
	
	/**
	 * Binds QunMemberBean rows; items is replaced only by JoinQunListTask.
	 */
	private class Adapter extends BaseAdapter{

		private List<QunMemberBean> items = new ArrayList<QunMemberBean>();
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if(view==null){
				view = getLayoutInflater().inflate(R.layout.qun_member_list_item, parent, false);
			}
			QunMemberBean bean = items.get(position);
			TextView sfView = (TextView)view.findViewById(R.id.sfView);
			TextView name = (TextView)view.findViewById(R.id.name);
			TextView desc = (TextView)view.findViewById(R.id.desc);
			TextView sex = (TextView)view.findViewById(R.id.sex);
			TextView location = (TextView)view.findViewById(R.id.location);
			TextView almost = (TextView)view.findViewById(R.id.almost);
			LinearLayout lay = (LinearLayout)view.findViewById(R.id.lay);
			// The row's position is stored on the clickable layout, and the click handlers read it
			// back from the tag.
			lay.setTag(position);
			ImageView logo = (ImageView)view.findViewById(R.id.logo);
			
			// Status 0 shows the name in blue and any other status in black; status 1 also picks
			// the profile screen on click.
			if(bean.getStatus()==0){
				name.setTextColor(getResources().getColor(R.color.blue));
			}else{
				name.setTextColor(getResources().getColor(R.color.black));
			}
			name.setText(bean.getName());
			// Prefixing "" turns a null self_info into the text "null" instead of passing null to
			// setText.
			desc.setText(""+bean.getSelf_info());
			sex.setText(CommonTool.getGender(bean.getGender()));
			location.setText(bean.getPlace());
			almost.setText(bean.getHandicap());
			// Keeps myQunBean pointing at the bound entry for the signed-in user.
			if(bean.getUser_id()==Constants.LOGIN_USER.getIntId())
				myQunBean = bean;
			
			// Role 3 shows the qz label, role 2 admin and any other role member, but only on the
			// first row with that role, like a section header. For roles [3,2,2,1,1] the labels
			// appear at rows 0, 1 and 3.
			if(bean.getRole()==3){
				if(isFirstPosition(position)){
					sfView.setVisibility(View.VISIBLE);
					sfView.setText(cxt.getString(R.string.qz));
				}else{
					sfView.setVisibility(View.GONE);
				}
			}else if(bean.getRole()==2){
				if(isFirstPosition(position)){
					sfView.setVisibility(View.VISIBLE);
					sfView.setText(cxt.getString(R.string.admin));
				}else{
					sfView.setVisibility(View.GONE);
				}
			}else{
				
				if(isFirstPosition(position)){
					sfView.setVisibility(View.VISIBLE);
					sfView.setText(cxt.getString(R.string.member));
				}else{
					sfView.setVisibility(View.GONE);
				}
			}
			
			lay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The row index comes from the tag set during binding.
					int position = (Integer) arg0.getTag();
					// Own row opens MyInfoAcitivity. Other rows open GolfUserInfoActivity when
					// status is 1, otherwise UnRegisterPersonalInfoFriend; both get the user id
					// and the group id.
					if(items.get(position).getUser_id()==Constants.LOGIN_USER.getIntId()){
						Intent newIntent = new Intent(cxt,MyInfoAcitivity.class);
						cxt.startActivity(newIntent);
					}else if (bean.getStatus()==1) {
						Intent newIntent = new Intent(cxt,GolfUserInfoActivity.class);
						newIntent.putExtra(GolfUserInfoActivity.USER_ID, items.get(position).getUser_id());
						newIntent.putExtra(GolfUserInfoActivity.GROUP_ID, qun_id);
						cxt.startActivity(newIntent);
					}else{
						Intent newIntent = new Intent(cxt,UnRegisterPersonalInfoFriend.class);
						newIntent.putExtra(GolfUserInfoActivity.USER_ID, items.get(position).getUser_id());
						newIntent.putExtra(GolfUserInfoActivity.GROUP_ID, qun_id);
						cxt.startActivity(newIntent);
					}
				}
			});
			lay.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View arg0) {
					// Nothing happens until the user's own entry is known. The method returns true
					// in every case, so the long-press is consumed and no click follows.
					if(null!=myQunBean){
						int position = (Integer) arg0.getTag();
						updatePostion = position;
						updateQunBean = items.get(position);
						final int myRole = myQunBean.getRole();
						int updateRole = updateQunBean.getRole();
						/**
						 * 判断是否是编辑自己的群差点
						 */
						mEditQunHandicapTtitle = updateQunBean.getId() == myQunBean.getId()?getString(R.string.updateQunHandicap):getString(R.string.updateTAQunHandicap);
						// Menu by my role against the target's role: owner (3) on member (1) uses
						// menu 1, owner on admin (2) menu 2, admin on admin menu 3, admin on
						// member menu 4. Any other pair, such as a plain member or a target who is
						// owner, gets no menu.
						if(myRole == 3&&updateRole==1)
							longClickPouView1();
						else if(myRole == 3&&updateRole==2)
							longClickPouView2();
						else if (myRole == 2&&updateRole==2)
							longClickPouView3();
						else if (myRole == 2&&updateRole==1)
						   longClickPouView4();
					}
						
					return true;
				}
			});
			// The avatar URL is built by CommonTool.getURL64 and loaded asynchronously into the
			// logo view.
			loader.DisplayPicImage(CommonTool.getURL64(bean.getUser_avatar()), logo);
			return view;
		}
		
		/**
		 * True when no earlier row has the same role as this one. The scan stops at the first row
		 * with that role, so each call costs up to position + 1 steps.
		 */
		private boolean isFirstPosition(int position){
			int currentDuty=items.get(position).getRole();
			for(int i=0;i<getCount();i++){
				int duty= items.get(i).getRole();
				if(currentDuty==duty){
					if(position==i){
						return true;
					}else{
						return false;
					}
				}
			}
			return false;
		}
		
	}

	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 	
	        // Any screen that returns RESULT_OK triggers a reload of the member list.
	        if(Activity.RESULT_OK == resultCode){
	        	
	        	mListView.autoRefresh();
	        }
	        	
	    }
	 
	@Override
	public void onClick(View v) {
		
		// The left button closes the screen; the right one opens the seven-label menu.
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			showNewMoreWindow();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Asks before removing updateQunBean. The positive button is labelled cancel and does nothing;
	 * the negative one, labelled enter, starts KickOut unless a kick or exit is already running.
	 */
	private void showConfirmKickOutDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip).setMessage(R.string.confirmKickQun)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(null==kickOut){
							
							kickOut = new KickOut();
							kickOutparam.setUser_id(updateQunBean.getUser_id());
							kickOut.execute();
						}
						
					}
				}).create();
		alertDialog.show();
	}
	
	/**
	 * Same flow as the kick-out dialog, but it puts the signed-in user's own id into the shared
	 * kick-out parameters, so the request removes the user from the qun.
	 */
	private void showConfirmExitDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip).setMessage(R.string.exitQunTIP)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(null==kickOut){
							
							kickOut = new KickOut();
							kickOutparam.setUser_id(Constants.LOGIN_USER.getIntId());
							kickOut.execute();
						}
						
					}
				}).create();
		alertDialog.show();
	}
	
	/**
	 * Owner on a plain member: the labels map in order to set admin, edit nick, edit handicap and
	 * kick out; the fifth, cancel, does nothing.
	 */
	public void longClickPouView1() {
		
		String [] value ={getString(R.string.setAdmin),getString(R.string.updateQunName2),mEditQunHandicapTtitle,getString(R.string.tickQun),getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
	            @Override
	            public void onFiveBtnClick() {
	            }
	 
	            @Override
	            public void onFirstBtnClick() {
	            	if(null==setAdmin){
						
						setAdmin = new SetAdmin();
						setAdmin.execute();
					}
	            }
	 
	            @Override
	            public void onForthBtnClick() {

	            	showConfirmKickOutDialog();
	            }
	 
	            @Override
	            public void onSecondBtnClick() {
	            	Intent newIntent = new Intent(cxt,ModifyQunNickActivity.class);
	            	newIntent.putExtra("QUN_ID", qun_id);
	            	newIntent.putExtra("USER_ID", updateQunBean.getUser_id());
	            	newIntent.putExtra("NAME", updateQunBean.getName());
	            	startActivity(newIntent);
	            }
	            
	            @Override
	            public void onThirdBtnClick() {
	            	modifyQunNumberHandiCap();
	            }
	        };
	        new PopupCommonView(this, listener, value);
	}
	/**
	 * Owner on an admin: same as menu 1 except the first entry cancels admin rights through
	 * CancelAdmin.
	 */
	public void longClickPouView2() {
		
		String [] value ={getString(R.string.cancelAdmin),getString(R.string.updateQunName2),mEditQunHandicapTtitle,getString(R.string.tickQun),getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
	            @Override
	            public void onFiveBtnClick() {
	            }
	 
	            @Override
	            public void onFirstBtnClick() {
	            	
	            	if(null==cancelAdmin){
	            		
	            		cancelAdmin = new CancelAdmin();
	            		cancelAdmin.execute();
	            	}
	            }
	 
	            @Override
	            public void onForthBtnClick() {
	            	showConfirmKickOutDialog();
	            }
	 
	            @Override
	            public void onSecondBtnClick() {
	            	Intent newIntent = new Intent(cxt,ModifyQunNickActivity.class);
	            	newIntent.putExtra("QUN_ID", qun_id);
	            	newIntent.putExtra("USER_ID", updateQunBean.getUser_id());
	            	newIntent.putExtra("NAME", updateQunBean.getName());
	            	startActivity(newIntent);
	            }
	            
	            @Override
	            public void onThirdBtnClick() {
	            	modifyQunNumberHandiCap();
	            }
	        };
	        new PopupCommonView(this, listener, value);
	}
	/**
	 * Admin on another admin: three labels, edit nick, edit handicap and cancel; the third and
	 * unused callbacks do nothing.
	 */
	public void longClickPouView3() {
		
		String [] value ={getString(R.string.updateQunName2),mEditQunHandicapTtitle,getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
	            @Override
	            public void onFiveBtnClick() {
	            }
	 
	            @Override
	            public void onFirstBtnClick() {
	            	Intent newIntent = new Intent(cxt,ModifyQunNickActivity.class);
	            	newIntent.putExtra("QUN_ID", qun_id);
	            	newIntent.putExtra("USER_ID", updateQunBean.getUser_id());
	            	newIntent.putExtra("NAME", updateQunBean.getName());
	            	startActivity(newIntent);
	            }
	 
	            @Override
	            public void onForthBtnClick() {
	            }
	 
	            @Override
	            public void onSecondBtnClick() {
	            	modifyQunNumberHandiCap();
	            }
	            
	            @Override
	            public void onThirdBtnClick() {
	            }
	        };
	        new PopupCommonView(this, listener, value);
	}
	
	/**
	 * Admin on a plain member: edit nick, edit handicap, kick out, and a fourth label, cancel,
	 * whose callback does nothing.
	 */
	public void longClickPouView4() {
		
		String [] value ={getString(R.string.updateQunName2),mEditQunHandicapTtitle,getString(R.string.tickQun),getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
	            @Override
	            public void onFiveBtnClick() {
	            }
	 
	            @Override
	            public void onFirstBtnClick() {
	            	Intent newIntent = new Intent(cxt,ModifyQunNickActivity.class);
	            	newIntent.putExtra("QUN_ID", qun_id);
	            	newIntent.putExtra("USER_ID", updateQunBean.getUser_id());
	            	newIntent.putExtra("NAME", updateQunBean.getName());
	            	startActivity(newIntent);
	            	
	            }
	 
	            @Override
	            public void onForthBtnClick() {
	            }
	 
	            @Override
	            public void onSecondBtnClick() {
	            	modifyQunNumberHandiCap();
	            
	            }
	            
	            @Override
	            public void onThirdBtnClick() {
	            	showConfirmKickOutDialog();
	            }
	        };
	        new PopupCommonView(this, listener, value);
	}
	/**
	 * Sends the removal request; user_id was set by whichever dialog started it.
	 */
	private class KickOut extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			kickOutparam.setGroup_id(qun_id);
			return new GroupApi().qunMemberDelete(kickOutparam);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared first so another kick or exit can start. A user_id equal to the signed-in id
			// means the user left, which picks the exit toast. The reload afterwards hides the
			// menu when the user no longer appears.
			kickOut = null;
			if(result.getStatus()==0){
				if(kickOutparam.getUser_id()==Constants.LOGIN_USER.getIntId())
					Toast.makeText(cxt, getString(R.string.exitSucess), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(cxt, getString(R.string.kickOutSucess), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			getData();
		}
		
	}
	
	/**
	 * Grants admin rights to updateQunBean's user, read on the background thread when the task
	 * runs.
	 */
	private class SetAdmin extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			QunUserParam param = new QunUserParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			param.setUser_id(updateQunBean.getUser_id());
			return new GroupApi().adminAdd(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// The list reloads on failure as well as on success.
			setAdmin = null;
			getData();
			if(result.getStatus()==0){
				Toast.makeText(cxt, getString(R.string.setAdminSucess), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Removes admin rights from updateQunBean's user; like SetAdmin, it clears its field and
	 * reloads the list on success and failure.
	 */
	private class CancelAdmin extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			QunUserParam param = new QunUserParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			param.setUser_id(updateQunBean.getUser_id());
			return new GroupApi().adminDelete(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			cancelAdmin = null;
			getData();
			if(result.getStatus()==0){
				Toast.makeText(cxt, getString(R.string.cancelAdminSucess), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
}
