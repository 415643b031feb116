/*
 * Loads the score rows for one match group in the background, shows one editable or read-only row
 * per member, saves edits and offers joining or quitting the group. init reads the intent
 * parameter and starts GetScoreTask, whose result is stored in mResult and drawn by initUI. The
 * focus and text listeners write each edit straight into the GroupScoreItem objects inside
 * mResult, and SaveClickListener serializes that same list. After a save or a join or quit, init
 * runs again, so the screen always redraws from a fresh server fetch. Each task field is non-null
 * only while its request runs, which keeps one request of each kind at a time.
 */
package com.symerel.activity.ball.newgame.score;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.GroupScoreParam;
import com.symerel.dialog.NewPopupCommonView;
import com.symerel.http.provider.Constants;

import java.util.List;

public class GroupScoreActivity extends Activity {
	
	/**
	 * Intent extra key; the value stored under it must be a ScoreGroupParam, because init casts it
	 * to that type.
	 */
	public static String GROUPSCOREPARAM="group_score_param";
	
	LinearLayout mLeft;
	ImageView mRight;
	TextView mTitile;
	
	Button mSave;
	
	LinearLayout mNumbers;
	
	/**
	 * mParam comes from the intent and gives the title, match id and group id; mResult is the last
	 * fetched result, whose item list the edit listeners change in place.
	 */
	ScoreGroupParam mParam;
	GroupScoreResult mResult;
	Activity mContext;
	/**
	 * Each of these stays null except while its request runs, and the click handlers check for
	 * null to skip taps made during a pending request.
	 */
	GetScoreTask mTask;
	UpdateScoreGroup mUpdateScoreTask;
	JoinGroup mSaveTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = GroupScoreActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_result);
		init();
	}
	
	private void init(){
		mNumbers = (LinearLayout) findViewById(R.id.numbers_score);
		mLeft = (LinearLayout) findViewById(R.id.iv_left);
		mRight = (ImageView) findViewById(R.id.yes);
		mSave = (Button) findViewById(R.id.btn_save_score);
		mTitile = (TextView) findViewById(R.id.titleName);
		
		// Both buttons stay hidden until initUI has read the privileges from the fetched result.
		mRight.setVisibility(View.GONE);
		mSave.setVisibility(View.GONE);
		
		mLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mParam = (ScoreGroupParam) getIntent().getSerializableExtra(GROUPSCOREPARAM);
		mTitile.setText(mParam.getTitle());
		// Stops a second fetch if init runs again while one is still pending.
		if(mTask==null)
		{
			mTask=new GetScoreTask();
			mTask.execute(mParam);
		}
	}
	
	class GetScoreTask extends AsyncTask<ScoreGroupParam, Void, GroupScoreResult>{

		@Override
		protected GroupScoreResult doInBackground(ScoreGroupParam... params) {
			return new TeamApi().getGroupScore(params[0]);
		}
		
		@Override
		protected void onPostExecute(GroupScoreResult result) {
			super.onPostExecute(result);
			// Cleared before the result is handled, so a later call to init can start a new fetch.
			mTask = null;
			if(result==null){
				Toast.makeText(mContext, "网络访问错误", Toast.LENGTH_SHORT).show();
			}else{
				// A null result leaves mResult and the existing rows unchanged; only a toast
				// reports the failure.
				mResult = result;
				initUI();
			}
		}
	}
	
	private void initUI(){
		// Only an edit_priv of exactly 1 makes the rows editable; any other value shows them
		// read-only.
		boolean editible = mResult.getEdit_priv()==1?true:false;
		if(editible){
			mSave.setOnClickListener(new SaveClickListener());
		}
		// Rows are rebuilt from scratch because init, and through it initUI, runs again after
		// every save and join or quit.
		mNumbers.removeAllViews();
		List<GroupScoreItem> items = mResult.getItems();
		for(int i=0;i<items.size();i++){
			GroupScoreItem item = items.get(i);
			View numberView = View.inflate(mContext, R.layout.group_sorce_item, null);
			TextView numberName = (TextView) numberView.findViewById(R.id.number_name);
			EditText par = (EditText) numberView.findViewById(R.id.et_par);
			EditText bird = (EditText) numberView.findViewById(R.id.et_bird);
			EditText ying = (EditText) numberView.findViewById(R.id.et_ying);
			EditText jing = (EditText) numberView.findViewById(R.id.et_jing);
			EditText zong = (EditText) numberView.findViewById(R.id.et_zong);
			numberName.setText(item.getMember_name());
			// The numbers are turned into text by string concatenation; the float net value shows
			// with a decimal part, for example 72 shows as "72.0".
			par.setText(""+item.getPar_number());
			bird.setText(""+item.getBirdie_number());
			jing.setText(""+item.getNet_number());
			ying.setText(""+item.getEagle_number());
			zong.setText(""+item.getGross_number());
			
			par.setEnabled(editible);
			bird.setEnabled(editible);
			jing.setEnabled(editible);
			ying.setEnabled(editible);
			zong.setEnabled(editible);
			
			// Every field gets a focus listener and a text watcher that carry the row index i and
			// a field type code, and both write into the same item object.
			if(editible){
				par.setOnFocusChangeListener(new ClearListener(par,item,i,TPAR));
				bird.setOnFocusChangeListener(new ClearListener(bird,item,i,TBIRD));
				jing.setOnFocusChangeListener(new ClearListener(jing,item,i,TJING));
				ying.setOnFocusChangeListener(new ClearListener(ying,item,i,TYING));
				zong.setOnFocusChangeListener(new ClearListener(zong,item,i,TZONG));
				par.addTextChangedListener(new EditChangedListener(par,item,i,TPAR));
				bird.addTextChangedListener(new EditChangedListener(bird,item,i,TBIRD));
				jing.addTextChangedListener(new EditChangedListener(jing,item,i,TJING));
				ying.addTextChangedListener(new EditChangedListener(ying,item,i,TYING));
				zong.addTextChangedListener(new EditChangedListener(zong,item,i,TZONG));
			}
			mNumbers.addView(numberView);
		}
		// Save is shown only when the user may edit and there is at least one row to send.
		if(editible&&!items.isEmpty()){
			mSave.setVisibility(View.VISIBLE);
		}else{
			mSave.setVisibility(View.GONE);
		}
		
		// The non-short-circuit | evaluates both privilege checks; either one set to 1 shows the
		// menu button.
		boolean joinible = mResult.getJoin_priv()==1|mResult.getQuit_priv()==1;
		mRight.setVisibility(joinible?View.VISIBLE:View.GONE);
		if(joinible){
			mRight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showNewMoreWindow();
				}
			});
		}
		
		// With group id 0, the right button becomes a save button with the yes_btn image,
		// replacing any join or quit handler. It is shown even without edit privilege.
		if(mParam.getGroup_id()==0){
			mRight.setBackgroundResource(R.drawable.yes_btn);
			mRight.setVisibility(View.VISIBLE);
			mRight.setOnClickListener(new SaveClickListener());
		}
	}
	
	class SaveClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(mUpdateScoreTask==null){
				mUpdateScoreTask = new UpdateScoreGroup();
				UpdateGroupScoreParam params = 
							new UpdateGroupScoreParam(Constants.LOGIN_USER.getLogin_token());
				params.setMatch_id(mParam.getMatch_id());
				params.setGroup_id(mParam.getGroup_id());
				Gson gson = new Gson();
				// The whole item list goes out as one JSON string, including every value edited
				// through setValue since the last fetch.
				String data = gson.toJson(mResult.getItems());
				params.setData(data);
				mUpdateScoreTask.execute(params);
			}
		}
		
	}
	
	class UpdateScoreGroup extends AsyncTask<UpdateGroupScoreParam, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(UpdateGroupScoreParam... params) {
			Log.e("main", "param :: "+params[0].toString());
			return new TeamApi().updateGroupScore(params[0]);
		}
		
		@Override
		protected void onPostExecute(BaseBean result) {
			mUpdateScoreTask = null;
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(mContext, "网络访问错误", Toast.LENGTH_SHORT).show();
			}else{
				// Status 0 means the save succeeded; any other status shows the server's errmsg.
				// In both cases init refetches, so the rows show what the server holds.
				if(result.getStatus()==0){
					Toast.makeText(mContext, "保存成绩成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
				init();
			}
		}
	}
	
	/**
	 * Field type codes that tell setValue and getDefeautValue which score an edit belongs to.
	 */
	public final static int TPAR=0,TBIRD=1,TYING=2,TJING=3,TZONG=4;
	class ClearListener implements View.OnFocusChangeListener{

		EditText text;
		int postion;
		GroupScoreItem item;
		int type;
		public ClearListener(EditText text,GroupScoreItem item,int postion,int type) {
			this.text = text;
			this.postion = postion;
			this.item = item;
			this.type=type;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Clearing the text fires EditChangedListener, which stores 0 in the item. The old
			// value is put back right after, so a field left empty restores it on blur.
			if(hasFocus){
				String old = getDefeautValue(item,type);
				text.setText("");
				setValue(item, Float.valueOf(old), type, postion);
			}else{
				// On blur an empty field gets back the stored value. Any other text stays as
				// typed, because the watcher has already stored it.
				String value = text.getText().toString().trim();
				if(TextUtils.isEmpty(value)){
					value = getDefeautValue(item,type);
				}
				text.setText(value);
			}
		}
		
	}
	
	/**
	 * Every value arrives as a float. All fields except net are cast to int, which drops the
	 * fraction, so typing "4.7" for par stores 4, while net keeps 4.7. An unknown type changes
	 * nothing.
	 */
	private void setValue(GroupScoreItem item,float value,int type,int postion){
		switch(type){
			case TPAR:item.setPar_number((int)value);break;
			case TBIRD:item.setBirdie_number((int)value);break;
			case TYING:item.setEagle_number((int)value);break;
			case TJING:item.setNet_number(value);break;
			case TZONG:item.setGross_number((int)value);break;
		}
		// Writes the item back into its slot at postion, so the list that SaveClickListener
		// serializes holds the edited object.
		mResult.getItems().set(postion, item);
	}
	
	/**
	 * Returns the item's current stored value as text for the given field, or an empty string for
	 * an unknown type.
	 */
	private String getDefeautValue(GroupScoreItem item,int type){
		String value="";
		switch(type){
			case TPAR:value=""+item.getPar_number();break;
			case TBIRD:value=""+item.getBirdie_number();break;
			case TYING:value=""+item.getEagle_number();break;
			case TJING:value=""+item.getNet_number();break;
			case TZONG:value=""+item.getGross_number();break;
		}
		return value;
	}
	
	class EditChangedListener implements TextWatcher{

		EditText text;
		int postion;
		GroupScoreItem item;
		int type;
		public EditChangedListener(EditText text,GroupScoreItem item,int postion,int type) {
			this.text = text;
			this.postion = postion;
			this.item = item;
			this.type=type;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field itself rather than the Editable. Empty text counts as 0, so a
			// cleared field stores 0 until blur puts the old value back.
			String score = text.getText().toString().trim();
			if(TextUtils.isEmpty(score)){
				score="0";
			}
			float numb = Float.valueOf(score);
			setValue(item, numb, type, postion);
		}
		
	}
	
	public void showNewMoreWindow() {
		// A join_priv of 1 picks the join label and join path; any other value picks the quit
		// label and quit path.
		int joingroup = mResult.getJoin_priv()==1?R.string.joinGroup:R.string.exitGroup;
		String btns[];
		btns = new String[] { getString(joingroup), getString(R.string.cancel) };
		final String url =  mResult.getJoin_priv()==1? "/team/match/group_jion":"/team/match/group_quit";
		NewPopupCommonView.ShareCommonPopupListener l = new NewPopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onBtnClick(int btnIndex) {
				switch (btnIndex) {
				case 0:
					// Only the first button, join or quit, sends a request; index 1 (cancel) and
					// any other index do nothing.
					if(mSaveTask==null){
						mSaveTask = new JoinGroup(url);
						mSaveTask.execute(mParam);
					}
					break;
				default:
					break;
				}

			}
		};
		NewPopupCommonView menuWindow = new NewPopupCommonView(this, l, btns);
		
	}
	
	class JoinGroup extends AsyncTask<ScoreGroupParam, Void, GroupScoreResult>{
		
		String url;
		
		public JoinGroup(String url){
			this.url = url;
		}

		@Override
		protected GroupScoreResult doInBackground(ScoreGroupParam... params) {
			Log.e("main", "请求参数"+params[0].toString());
			// Join builds its own request from the login token and the ids, and returns an empty
			// GroupScoreResult only as a non-null marker on status 0. Quit sends the path and the
			// intent parameter to joinGroup.
			if(url.equals("/team/match/group_jion")){
				GroupScoreParam p = new GroupScoreParam(Constants.LOGIN_USER.getLogin_token());
				p.setMatch_id(mParam.getMatch_id());
				p.setGroup_id(mParam.getGroup_id());
				// a join that the server took reloads the group, as a quit does
				return new TeamApi().groupJoin(p).getStatus() == 0 ? new GroupScoreResult() : null;
			}else{
				return new TeamApi().joinGroup(url,params[0]);
			}
		}
		
		@Override
		protected void onPostExecute(GroupScoreResult result) {
			mSaveTask = null;
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(mContext, "网络访问错误", Toast.LENGTH_SHORT).show();
			}else{
				// The content of the result is not used; any non-null result just triggers a full
				// refetch through init.
				init();
			}
		}
		
	}
	
	
}
