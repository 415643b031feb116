/*
 * Edits the current user's score on a team report. The team and the report item arrive as intent
 * extras, and initDate fills the form from the report. Number fields that hold exactly "0" are
 * emptied on click or focus change so the user can type. On confirm, checkInput requires a title
 * and a course, and then TeamReportCreate sends the four counts with the team and report ids
 * through TeamApi.reportUpdatelastest. Success returns RESULT_OK and closes the screen; failure
 * shows a toast.
 */
package com.symerel.activity.ball.myReport;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ItemTeamReportDetailMyBean;
import com.symerel.android.common.entity.ListTeamMemberBean;
import com.symerel.android.common.entity.TeamReportDetailMyBean;
import com.symerel.android.common.params.ReportUpdatelastestParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.Calendar;

public class AddMyScoreActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener {
	private TeamInfoBean tib;
	private ItemTeamReportDetailMyBean itBean;
	/**
	 * Set by initDate. Its id is the report id that TeamReportCreate sends.
	 */
	private TeamReportDetailMyBean result;
	/**
	 * Non-null while a submission is running, so repeated taps on confirm start no second request.
	 * It is reset in onPostExecute.
	 */
	private TeamReportCreate create;
	/**
	 * Current time in seconds; for example, 1500123 ms becomes 1500.
	 */
	private long event_date_l;
	private ListTeamMemberBean listTeamMemberBean;
	private TextView uname;
	private EditText title, playing_course, par_numbers,birdie_numbers,eagle_numbers,gross_numbers;
	private TextView  event_date;
	private LinearLayout list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.addmyscore);
		
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		itBean=(ItemTeamReportDetailMyBean) getIntent().getSerializableExtra("ItemTeamReportDetailMyBean");
	    findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	    // Without a report item the screen closes, and none of the views or listeners are set up.
	    if(itBean==null){
	    	this.finish();
	    }else{
	    	list = (LinearLayout) findViewById(R.id.list);
	    	findViewById(R.id.yes).setOnClickListener(this);
	    	findViewById(R.id.date).setOnClickListener(this);
			event_date = (TextView) findViewById(R.id.event_date);
			uname = (TextView) findViewById(R.id.name);
			par_numbers=(EditText)findViewById(R.id.par_numbers);
			birdie_numbers=(EditText)findViewById(R.id.birdie_numbers);
			eagle_numbers=(EditText)findViewById(R.id.eagle_numbers);
			gross_numbers=(EditText)findViewById(R.id.gross_numbers);
			
			title=(EditText) findViewById(R.id.title);
			playing_course=(EditText)findViewById(R.id.playing_course);
	    	
			Calendar calendar = Calendar.getInstance();// 获得当前时间
			event_date_l = calendar.getTime().getTime() / 1000;

			// Shows today's date, which initDate then replaces with the report's own date.
			event_date.setText(CommonTool.getYMDDate("" + event_date_l));
			initDate(itBean);
	    }
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			if (create == null) {
				if(checkInput()){
					create = new TeamReportCreate();
					create.execute();					
				}
			}
			break;
	     // Only text exactly equal to "0" is cleared; "00" or " 0" stay as they are.
	     case R.id.par_numbers:
			if(par_numbers.getText().toString().equals("0")){
				par_numbers.setText("");
			}
			break;
	     case R.id.birdie_numbers:
				if(birdie_numbers.getText().toString().equals("0")){
					birdie_numbers.setText("");
				}
				break;
	     case R.id.eagle_numbers:
				if(eagle_numbers.getText().toString().equals("0")){
					eagle_numbers.setText("");
				}
				break;
	     case R.id.gross_numbers:
				if(gross_numbers.getText().toString().equals("0")){
					gross_numbers.setText("");
				}
				break;
		default:
			break;
		}
	}
	/**
	 * Uses an exact equals("") check, so text made only of spaces passes. The four count fields
	 * are not checked and may be sent as empty strings.
	 */
	public boolean checkInput() {
		if (title.getText().toString().equals("")) {
			Toast.makeText(this,R.string.inputTitle, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (playing_course.getText().toString().equals("")) {
			Toast.makeText(this, R.string.inputBall, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	private String par_numbers() {
		return par_numbers.getText().toString();
	}
	private String birdie_numbers() {
		return birdie_numbers.getText().toString();
	}
	private String eagle_numbers() {
		return eagle_numbers.getText().toString();
	}
	private String gross_numbers() {
		return gross_numbers.getText().toString();
	}
	public void initDate(ItemTeamReportDetailMyBean bean) {

		result=bean.getItem();
		title.setText(result.getTitle());
		playing_course.setText(result.getCourse());
		event_date.setText(CommonTool.getYMDDate2(result.getEvent_date()));

		// Numbers are turned into text by concatenation, so 0 shows as "0" and gets cleared when
		// the field is clicked or focused.
		par_numbers.setText(""+result.getPar_number());
		birdie_numbers.setText(""+result.getBirdie_number());
		eagle_numbers.setText(""+result.getEagle_number());
		gross_numbers.setText(""+result.getGross_number());
	
		uname.setText(result.getName());		
		
		par_numbers.setOnClickListener(this);
		eagle_numbers.setOnClickListener(this);
		gross_numbers.setOnClickListener(this);
		birdie_numbers.setOnClickListener(this);
		
		par_numbers.setOnFocusChangeListener(this);
		eagle_numbers.setOnFocusChangeListener(this);
		gross_numbers.setOnFocusChangeListener(this);
		birdie_numbers.setOnFocusChangeListener(this);
	}
	/**
	 * Runs both when a field gains focus and when it loses it, because hasFocus is not checked. A
	 * field left at "0" is therefore cleared on leaving too.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.par_numbers:
		 
			if(par_numbers.getText().toString().equals("0")){
				par_numbers.setText("");
			}
			break;
	case R.id.birdie_numbers:
			if(birdie_numbers.getText().toString().equals("0")){
				birdie_numbers.setText("");
			}
			break;
	case R.id.eagle_numbers:
			if(eagle_numbers.getText().toString().equals("0")){
				eagle_numbers.setText("");
			}
			break;
	case R.id.gross_numbers:
			if(gross_numbers.getText().toString().equals("0")){
				gross_numbers.setText("");
			}
			break;
		default:
			break;
		}
		
	}
	class TeamReportCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {

			// Only the team id, the report id and the four counts are set on the parameter.
			ReportUpdatelastestParam p = new ReportUpdatelastestParam(
					Constants.LOGIN_USER.getLogin_token());
			p.setTeam_id(tib.getIntId());
			p.setPar_number(par_numbers());
			p.setTeam_report_id(result.getId());
			p.setBirdie_number(birdie_numbers());
			p.setEagle_number(eagle_numbers());
			p.setGross_number(gross_numbers());
			TeamApi team = new TeamApi();
			// This local result is the server reply, not the report field used for the report id
			// above.
			BaseBean result = team.reportUpdatelastest(p);
			return result;
		}

		@Override
		protected void onPostExecute(BaseBean result) {

			if (result.getStatus() == 0) {
				AddMyScoreActivity.this.setResult(RESULT_OK);
				AddMyScoreActivity.this.finish();
			} else {
				Toast.makeText(AddMyScoreActivity.this,
						R.string.write_share_fail, Toast.LENGTH_SHORT).show();
			}
			// Cleared in both cases, so the user can retry after a failure.
			create = null;
		}

	}
	
}
