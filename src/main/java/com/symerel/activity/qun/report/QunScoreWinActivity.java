/*
 * Shows the prize winners of one group report and, when opened in edit mode, lets the user open
 * per-prize winner lists. Each resume runs GetData, which fetches the report's detail rows for the
 * group. loadData then clears the eight text fields and compuData fills them. compuData groups
 * members by gross, net, farthest and nearest prize. The edit flag from the intent decides both
 * the arrows and clickable rows shown by showPZ and whether selected_person starts
 * QunSelectedListActivity.
 */
package com.symerel.activity.qun.report;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.qun.report.my.QunSelectedListActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.entity.TeamReportDetailBean;
import com.symerel.android.common.params.TeamReportDetailParam;
import com.symerel.http.provider.Constants;

public class QunScoreWinActivity extends Activity implements View.OnClickListener {

	private QunDetailBean bean;
	private TeamReportBean teamReportBean;
	/**
	 * eType, eReportId and ePZTitle are intent extra keys that pass the prize slot, report id and
	 * title to QunSelectedListActivity.
	 */
	public static String eType = "type";
	public static String eReportId = "reportId";
	public static String ePZTitle = "pztitle";
	private TextView gross1_value;
	private TextView gross2_value;
	private TextView gross3_value;
	private TextView net1_value;
	private TextView net2_value;
	private TextView net3_value;
	private TextView farthest_value;
	private TextView recently_value;
	
	/**
	 * True only when the caller allowed editing; it controls row clickability, navigation in
	 * selected_person and the flag forwarded to QunScoreDetailActivity.
	 */
	private boolean edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorewin);
		edit = getIntent().getBooleanExtra("edit", false);
		teamReportBean = (TeamReportBean) getIntent().getSerializableExtra(
				"Report");
		bean = (QunDetailBean) getIntent().getSerializableExtra("QunDetailBean");
		init();
	}

	@Override
	protected void onResume() {
	    // Reloading on every resume shows changes made in activities started from here, such as
	    // the winner lists, when the user returns.
	    new GetData().execute();
		super.onResume();
	}
	
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.add_winner_item).setOnClickListener(this);

		gross1_value = (TextView) findViewById(R.id.gross1_value);
		gross2_value = (TextView) findViewById(R.id.gross2_value);
		gross3_value = (TextView) findViewById(R.id.gross3_value);
		net1_value = (TextView) findViewById(R.id.net1_value);
		net2_value = (TextView) findViewById(R.id.net2_value);
		net3_value = (TextView) findViewById(R.id.net3_value);
		farthest_value = (TextView) findViewById(R.id.farthest_value);
		recently_value = (TextView) findViewById(R.id.recently_value);
        showPZ();
	}

	private void showPZ() {
	    // The same flag drives all eight arrows and all eight rows, so in read-only mode rows are
	    // hidden arrows and not clickable.
	    int visible = edit== true ? View.VISIBLE : View.GONE;
	    findViewById(R.id.scorewin_arrow_one).setVisibility(visible);
	    findViewById(R.id.scorewin_arrow_two).setVisibility(visible);
	    findViewById(R.id.scorewin_arrow_third).setVisibility(visible);
	    findViewById(R.id.scorewin_arrow_one_second).setVisibility(visible);
	    findViewById(R.id.scorewin_arrow_two_second).setVisibility(visible);
	    findViewById(R.id.scorewin_arrow_third_second).setVisibility(visible);
	    findViewById(R.id.scorewin_arrow_fast).setVisibility(visible);
	    findViewById(R.id.scorewin_arrow_near).setVisibility(visible);
	    findViewById(R.id.scroe_rl_first).setClickable(edit);
	    findViewById(R.id.scroe_rl_second).setClickable(edit);
	    findViewById(R.id.scroe_rl_third).setClickable(edit);
	    findViewById(R.id.scroe_rl_one_first).setClickable(edit);
	    findViewById(R.id.scroe_rl_one_second).setClickable(edit);
	    findViewById(R.id.scroe_rl_one_third).setClickable(edit);
	    findViewById(R.id.scroe_rl_fast).setClickable(edit);
	    findViewById(R.id.scroe_rl_near).setClickable(edit);
    }

    /**
     * 跳转到选中的获奖人员列表中
     */
	public void selected_person(View view) {
	    // Does nothing outside edit mode, even if a row's click still reaches this method.
	    if(edit){
	        Intent intent = new Intent(this, QunSelectedListActivity.class);
	        intent.putExtra(eReportId, teamReportBean.getId());
	        // Each row maps to a fixed type code: 1–3 for the first group of rows, 11–13 for the
	        // second, and 21 and 22 for the last two rows. An unmatched view id starts the
	        // activity without type or title extras.
	        switch (view.getId()) {
	        case R.id.scroe_rl_first:
	            intent.putExtra(eType, 1);
	            intent.putExtra(ePZTitle, getString(R.string.firstprizeusers));
	            break;
	        case R.id.scroe_rl_second:
	            intent.putExtra(eType, 2);
	            intent.putExtra(ePZTitle, getString(R.string.first_two));
	            break;
	        case R.id.scroe_rl_third:
	            intent.putExtra(eType, 3);
	            intent.putExtra(ePZTitle, getString(R.string.first_third));
	            break;
	
	        case R.id.scroe_rl_one_first:
	            intent.putExtra(eType, 11);
	            intent.putExtra(ePZTitle, getString(R.string.secondprizeusers));
	            break;
	        case R.id.scroe_rl_one_second:
	            intent.putExtra(eType, 12);
	            intent.putExtra(ePZTitle, getString(R.string.second_two));
	            break;
	        case R.id.scroe_rl_one_third:
	            intent.putExtra(eType, 13);
	            intent.putExtra(ePZTitle, getString(R.string.second_third));
	            break;
	
	        case R.id.scroe_rl_fast:
	            intent.putExtra(eType, 21);
	            intent.putExtra(ePZTitle, getString(R.string.thirdprizeusers));
	            break;
	
	        case R.id.scroe_rl_near:
	            intent.putExtra(eType, 22);
	            intent.putExtra(ePZTitle, getString(R.string.third_two));
	            break;
	
	        default:
	            break;
	        }
	        this.startActivity(intent);
	    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_left:
			finish();
			break;
		// 成绩记录
		case R.id.add_winner_item:
			Intent intent = new Intent(this, QunScoreDetailActivity.class);
			intent.putExtra("Report", teamReportBean);
			// Forwards the same edit permission so the detail screen follows the same rule.
			intent.putExtra("edit", edit);
			intent.putExtra("QunDetailBean", bean);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	    // Only RESULT_OK triggers a reload; activities started with plain startActivity are
	    // covered by the reload in onResume.
	    if(resultCode == RESULT_OK){
	        new GetData().execute();
	    }
	}
	
    class GetData extends
            AsyncTask<Void, Void, ListTeamReportDetailBean> {

        @Override
        protected ListTeamReportDetailBean doInBackground(Void... params) {
            TeamReportDetailParam param = new TeamReportDetailParam(
                    Constants.LOGIN_USER.getLogin_token());
           
            // Both ids come from intent extras read in onCreate, so onCreate must run before this
            // task does.
            param.setGroup_id(bean.getId());
            param.setReport_id(teamReportBean.getId());
            ListTeamReportDetailBean teamReport = new GroupApi().qunReportDetail(param);
            return teamReport;
        }

        @Override
        protected void onPostExecute(ListTeamReportDetailBean result) {
            // An empty or failed result leaves the current text unchanged rather than clearing it.
            if (result.getStatus() == 0 && result.getItems().size()>0) {
                loadData(result);
            }
        }
    }
    
    public void loadData( ListTeamReportDetailBean result) {
        if (result != null && result.getStatus() == 0)
        {
            // Clearing first means a slot with no winner in the new data ends up empty instead of
            // keeping earlier names.
            clearData();
            compuData(result);
        }
    }
    
    private void compuData(ListTeamReportDetailBean result) {
        StringBuilder gross1_text = new StringBuilder();
        StringBuilder gross2_text = new StringBuilder();
        StringBuilder gross3_text = new StringBuilder();
        StringBuilder net1_text = new StringBuilder();
        StringBuilder net2_text = new StringBuilder();
        StringBuilder net3_text = new StringBuilder();
        StringBuilder farthest_text = new StringBuilder();
        StringBuilder recently_text = new StringBuilder();
        if (result.getItems() != null) {
            // A member can appear in several slots, e.g. both a gross and a net list, because the
            // gross, net, farthest and nearest checks are independent.
            for (TeamReportDetailBean bean : result.getItems()) {
                if (bean.getGross_prize() == 1) {
                    // Each winner adds "、name(score)" with a leading separator. For example, A
                    // with 72 and B with 75 build "、A(72)、B(75)".
                    gross1_text.append("、").append(bean.getMember_name()).append("(").append(bean.getGross_number()).append(")");
                } else if (bean.getGross_prize() == 2) {
                    gross2_text.append("、").append(bean.getMember_name()).append("(").append(bean.getGross_number()).append(")");
                }  else if (bean.getGross_prize() == 3) {
                    gross3_text.append("、").append(bean.getMember_name()).append("(").append(bean.getGross_number()).append(")");
                } 
                
                if (bean.getNet_prize() == 1) {
                    net1_text.append("、").append(bean.getMember_name()).append("(").append(bean.getNet_number()).append(")");
                }else if (bean.getNet_prize() == 2) {
                    net2_text.append("、").append(bean.getMember_name()).append("(").append(bean.getNet_number()).append(")");
                }else if (bean.getNet_prize() == 3) {
                    net3_text.append("、").append(bean.getMember_name()).append("(").append(bean.getNet_number()).append(")");
                }
                
                // Farthest and nearest only count prize value 1 and list names without a number.
                if (bean.getFarthest_prize() == 1) {
                    farthest_text.append("、").append(bean.getMember_name());
                }
                if (bean.getNearest_prize() == 1) {
                    recently_text.append("、").append(bean.getMember_name());
                }
            }
            if (gross1_text.length() > 0) {
                // substring(1) drops the single leading separator, so the example becomes
                // "A(72)、B(75)". The length check skips empty builders, which would have nothing
                // to drop.
                gross1_value.setText(gross1_text.substring(1));
            }
            if (gross2_text.length() > 0) {
                gross2_value.setText(gross2_text.substring(1));
            }
            if (gross3_text.length() > 0) {
                gross3_value.setText(gross3_text.substring(1));
            }
            if (net1_text.length() > 0) {
                net1_value.setText(net1_text.substring(1));
            }
            if (net2_text.length() > 0) {
                net2_value.setText(net2_text.substring(1));
            }
            if (net3_text.length() > 0) {
                net3_value.setText(net3_text.substring(1));
            }
            if (farthest_text.length() > 0) {
                farthest_value.setText(farthest_text.substring(1));
            }
            if (recently_text.length() > 0) {
                recently_value.setText(recently_text.substring(1));
            }
        }
    }

    private void clearData() {
        gross1_value.setText("");
        gross2_value.setText("");
        gross3_value.setText("");
        net1_value.setText("");
        net2_value.setText("");
        net3_value.setText("");
        farthest_value.setText("");
        recently_value.setText("");
    }
}
