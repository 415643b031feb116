package com.symerel.activity.qun.memberlist;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.UpdateQunUserNameParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

/**
 * 修改群名片：the name a member ("USER_ID") goes by in the group ("QUN_ID"), prefilled from "NAME".
 */
public class ModifyQunNickActivity extends Activity implements View.OnClickListener {

	protected TextView titleName;
	protected EditText content;
	protected UpdateQunUserNameParam param;
	private Update update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_name);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.yes).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleName);
		content = (EditText) findViewById(R.id.content);
		param = new UpdateQunUserNameParam(Constants.LOGIN_USER.getLogin_token());
		param.setGroup_id(getIntent().getIntExtra("QUN_ID", 0));
		param.setUser_id(getIntent().getIntExtra("USER_ID", 0));
		initView();
	}

	/** 标题和原来的群名片 */
	protected void initView() {
		titleName.setText(R.string.updateQunName);
		content.setText(getIntent().getStringExtra("NAME"));
	}

	/** 提交修改，在后台线程执行 */
	protected BaseBean send(String text) {
		param.setName(text);
		return new GroupApi().updateUserName(param);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yes && update == null
				&& ValidateTool.validate(this, content, getString(R.string.noContent))) {
			update = new Update();
			update.execute(content.getText().toString().trim());
		}
	}

	private class Update extends AsyncTask<String, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(String... params) {
			return send(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			update = null;
			if (result.getStatus() == 0) {
				Toast.makeText(ModifyQunNickActivity.this, getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(ModifyQunNickActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
