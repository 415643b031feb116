/*
 * Lets the user ask to join the group whose id arrives as the "QUNID" extra, with an optional
 * reason typed into the content field. The yes button copies the text into the reason field and
 * starts one Apply task. That task reads qun_id and reason from the activity, and it closes the
 * screen on a zero status.
 */
package com.symerel.activity.qun.detail;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.QunAddParam;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.http.provider.Constants;

public class ApplyReasonActivity extends Activity implements View.OnClickListener{
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String CONTENT_REG = "content_reg";

    private TextView titleName;
    private EditText content;
    private View yes;
    private Context cxt;
    private int qun_id;

    private String reason = "";

    private Apply apply;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_name);

        // Defaults to 0 when the launching intent has no "QUNID" extra.
        qun_id = getIntent().getIntExtra("QUNID", 0);
        this.cxt = this;
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        yes = findViewById(R.id.yes);
        yes.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.titleName);
        content = (EditText) findViewById(R.id.content);
        titleName.setText(getString(R.string.incomeGroup));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                if (content.getText() != null) {
                    reason = content.getText().toString();
                    // While a task is pending, further presses do nothing; onPostExecute resets
                    // apply so the user can resend.
                    if (apply == null) {
                        apply = new Apply();
                        apply.execute();

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * True whenever the launching intent carries a CONTENT_REG extra, whatever its value.
     */
    public boolean isCheckInput() {
        String reg = this.getIntent().getStringExtra(CONTENT_REG);
        if (reg != null) {
            return true;
        }
        return false;
    }

    /**
     * String.matches must match the whole of src, not just a part. A null src or reg counts as a
     * failure, and any failure shows the TITLE extra followed by "错误!" as a toast.
     */
    public boolean checkInput(String src, String reg) {
        boolean con = false;
        if (reg != null && src != null) {
            con = src.matches(reg);
        }
        if (!con) {
            Toast.makeText(this, this.getIntent().getStringExtra(TITLE) + "错误!",
                    Toast.LENGTH_SHORT).show();
        }
        return con;
    }

    private class Apply extends AsyncTask<QunIdParam, Void, BaseBean>{
        @Override
        protected BaseBean doInBackground(QunIdParam... params) {
            QunAddParam param = new QunAddParam(Constants.LOGIN_USER.getLogin_token());
            param.setGroup_id(qun_id);
            // 未填写理由时使用默认理由
            param.setReason(reason.length() > 0 ? reason : "申请加入");
            return new GroupApi().addQun(param );
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            apply = null;
            // cxt is this activity, so on status 0 the cast closes the screen; otherwise the
            // server's errmsg shows and the user can edit the reason and send again.
            if (result.getStatus() == 0) {
                Toast.makeText(ApplyReasonActivity.this, getString(R.string.qunapplySus), Toast.LENGTH_SHORT).show();
                ((Activity) cxt).finish();
            } else {
                Toast.makeText(ApplyReasonActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
