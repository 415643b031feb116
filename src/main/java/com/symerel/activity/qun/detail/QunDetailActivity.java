/*
 * Shows one group's details, fetched by GetQunDetail on every resume using the "QUNID" extra. The
 * result is kept in qdb, written into the header and text views by initData, and passed on to the
 * edit screen and the member list. The join button appears only for non-members and opens
 * ApplyReasonActivity. The edit button appears only when the server marks the user as a manager.
 */
package com.symerel.activity.qun.detail;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.qun.memberlist.QunMemberListActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.QunAddParam;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.UiUtil;

public class QunDetailActivity extends BaseActivity implements View.OnClickListener{

    private Context cxt;
    private ImageView imageView1;
    private ImageView bgView;
    private TextView ballTitle;

    private Button attentionGroup;

    private TextView groupNumber;
    private TextView address;
    private TextView createdDate;
    private TextView groupXy;
    private TextView groupIntro;

    private ImageLoader loader;
    private int qun_id;

    /**
     * Null until the first GetQunDetail succeeds; rightNavClick and the member-list click forward
     * whatever it holds at that moment.
     */
    private QunDetailBean qdb;

    private Apply apply;

    private void init() {
        cxt = this;
        loader = ImageLoader.getInstance(cxt);

        imageView1 = (ImageView) findViewById(R.id.space_public_head).findViewById(R.id.image_new_msg_photo);
        bgView = (ImageView) findViewById(R.id.space_public_head).findViewById(R.id.bgView);
        // The height is set to the value from UiUtil.getDisplayWidth, so the header's height
        // follows the screen width.
        bgView.getLayoutParams().height = UiUtil.getDisplayWidth(this);
        bgView.setOnClickListener(this);
        ballTitle = (TextView) findViewById(R.id.space_public_head).findViewById(R.id.ballTitle);
        imageView1.setOnClickListener(this);
        groupNumber = (TextView) findViewById(R.id.groupNumber);
        address = (TextView) findViewById(R.id.address);
        createdDate = (TextView) findViewById(R.id.createdDate);
        groupXy = (TextView) findViewById(R.id.groupXy);
        groupIntro = (TextView) findViewById(R.id.groupIntro);
        attentionGroup = (Button) findViewById(R.id.attentionGroup);
        // Hidden until the detail has loaded and initData shows it for non-members.
        attentionGroup.setVisibility(View.GONE);
    }

    private void initData() {
        // 背景
        loader.DisplayDefaultImage(qdb.getBackground(), bgView, R.drawable.img_header1);
        // 标题
        ballTitle.setText(qdb.getTitle());
        // 群图标
        loader.DisplayDefaultImage(CommonTool.getURL64(qdb.getLogo()), imageView1, R.drawable.default_team_header);
        // 不是群成员时显示加入群按钮
        if (qdb.getIs_member() == 0) {
            attentionGroup.setVisibility(View.VISIBLE);
        } else {
            attentionGroup.setVisibility(View.GONE);
        }
        // 群编号
        groupNumber.setText(qdb.getSequence());
        // 群地址
        address.setText(qdb.getPlace());

        // add_time is turned into a string by concatenation before CommonTool formats it as a
        // date.
        createdDate.setText(CommonTool.getYMDDate(qdb.getAdd_time() + ""));

        // 群宣言
        groupXy.setText(qdb.getSelf_intro());

        // 群介绍
        groupIntro.setText(qdb.getDescription());
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setTitle(getResources().getString(R.string.qunMes));
        addContentView(R.layout.qun_detail);
        // Defaults to 0 without a "QUNID" extra, and GetQunDetail then asks for group 0.
        qun_id = getIntent().getIntExtra("QUNID", 0);
        // The edit button stays hidden until GetQunDetail confirms the user is a manager.
        setRightBtnVisible(false);
		init();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so changes saved in UpdateQunActivity appear
		// after returning here. Each resume starts a new task, and nothing stops them from
		// overlapping.
		new GetQunDetail().execute();
	}

    @Override
    public void leftNavClick() {
        finish();
    }

    @Override
    public void rightNavClick() {
        Intent intent = new Intent(this,UpdateQunActivity.class);
        // UpdateQunActivity reads this bean under "QUN" and takes the group id and current values
        // from it.
        intent.putExtra("QUN", qdb);
        startActivity(intent);
    }

    @Override
    public void onClick(View arg0) {
    }

    public void doClick(View v) {
        switch(v.getId()) {
            case R.id.groupMemberLay:
                Intent group = new Intent(this,QunMemberListActivity.class);
                group.putExtra("QUNID", qun_id);
                group.putExtra("QunDetailBean", qdb);
                startActivity(group);
                break;

            case R.id.attentionGroup:
                // Joining goes through ApplyReasonActivity so the user can add a reason; the group
                // id travels as "QUNID".
                Intent intent = new Intent(this, ApplyReasonActivity.class);
                intent.putExtra("QUNID", qun_id);
                startActivity(intent);
                break;
        }
    }

    private class Apply extends AsyncTask<QunIdParam, Void, BaseBean>{

        @Override
        protected BaseBean doInBackground(QunIdParam... params) {
            QunAddParam param = new QunAddParam(Constants.LOGIN_USER.getLogin_token());
            param.setGroup_id(qun_id);
            // Sends a fixed reason string rather than user input.
            param.setReason("申请加入");
            return new GroupApi().addQun(param );
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            apply = null;
            if (result.getStatus() == 0) {
                Toast.makeText(cxt, getString(R.string.qunapplySus), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetQunDetail extends AsyncTask<QunIdParam, Void, QunDetailBean>{
        @Override
        protected QunDetailBean doInBackground(QunIdParam... params) {
            QunIdParam param = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
            param.setGroup_id(qun_id);
            return new GroupApi().qunDetail(param);
        }

        @Override
        protected void onPostExecute(QunDetailBean result) {
            // A nonzero status leaves the screen and qdb as they were and shows no message. On
            // success, non-managers lose the right button entirely.
            if (result.getStatus() == 0) {
                qdb = result;
                initData();
                if(result.getIs_manager() == 1) {
                    setRigthBG(R.drawable.write_btn);
                    setRightBtnVisible(true);
                } else {
                    getRightButton().setVisibility(View.GONE);
                }
            }
        }
    }
}
