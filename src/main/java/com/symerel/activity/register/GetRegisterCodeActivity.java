/*
 * First screen of self-registration: it collects a phone number and an admin code and asks the
 * server to send a registration code by SMS. The area code starts as "86" and is replaced by the
 * area code of the country in Constants.COUNTRY, which the country picker sets. On the next-button
 * tap, the number is validated and a confirmation dialog opens. Confirming runs SendTask, which
 * calls CommonApi.loginInvitecode. When the result has status 0, this screen is replaced by
 * RegisterStepOneActivity; otherwise the server's error message is toasted. The sendTask field
 * keeps at most one request in flight.
 */
package com.symerel.activity.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.location.LoginCountryActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.MsgBaseBean;
import com.symerel.android.common.params.LoginInvitecodeParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

public class GetRegisterCodeActivity extends Activity implements View.OnClickListener {
    
    private EditText uname, tjmText;
    private TextView areaCode;
    /**
     * Default area code, used whenever no country has been picked.
     */
    private String areaCode_String = "86";
    private LinearLayout localLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.getregistercode);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        uname = (EditText)findViewById(R.id.userName);
        tjmText = (EditText)findViewById(R.id.tjmText);
        areaCode = (TextView)findViewById(R.id.areaCode);
        localLay =(LinearLayout)findViewById(R.id.localLay);
        localLay.setOnClickListener(this);
        uname.setFocusable(true);
        uname.findFocus();
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        tjmText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Tapping a field clears its hint so it does not sit behind the typed text.
                tjmText.setHint("");
                
            }
        });
        uname.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                uname.setHint("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after returning from the country picker, so the label shows the newly chosen
        // country's title; the area code itself is read only when next is tapped.
        if (Constants.COUNTRY != null) {
            areaCode.setText(Constants.COUNTRY.getTitle());
        }
    }
    private void dialogSendMsg() {
        // The message shows "+" followed by the area code and the trimmed number. The positive
        // button, labelled cancel, only dismisses; the negative button, labelled enter, starts the
        // send.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.tip)
                .setMessage(String.format("示例应用将发送注册验证码短信至:+%s %s;预计5分钟内送达",
                        areaCode_String, uname.getText().toString().trim()))
                .setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.enter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                dialog.dismiss();
                                // A second confirmation while a send is running is ignored;
                                // onPostExecute clears the field again.
                                if (sendTask == null) {
                                    sendTask = new SendTask();
                                    sendTask.execute();
                                }
                            }
                        }).create();
        alertDialog.show();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left:
            finish();
            break;
        case R.id.nextBtn:
            if (Constants.COUNTRY != null)
            {
            	// The area code is copied at tap time, so the dialog text and the later request
            	// use the same value.
            	areaCode_String=Constants.COUNTRY.getArea_code();
            }
            // The dialog opens only if validation of the number field passes; the prompt string is
            // passed along with it.
            if (ValidateTool.validate(this, uname,
                    getString(R.string.inputMobile))) {
                dialogSendMsg();
            }
            break;
            
        case R.id.localLay:
            // Sets the shared location-select flag to "0" before opening the country picker.
            Constants.LOCATION_SELECT="0";
            Intent intent = new Intent(getApplicationContext(), LoginCountryActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    private SendTask sendTask;

    private class SendTask extends AsyncTask<Void, Void, MsgBaseBean> {

        public SendTask() {
        }

        @Override
        protected MsgBaseBean doInBackground(Void... params) {
            LoginInvitecodeParam param = new LoginInvitecodeParam();
            param.setArea_code(areaCode_String);
            // The text is read when the task runs, that is, just after confirmation, and is
            // trimmed as in the dialog.
            param.setCell_phone_number(uname.getEditableText().toString().trim());
            param.setAdmin_code(tjmText.getEditableText().toString().trim());
            CommonApi api = new CommonApi();
            return api.loginInvitecode(param);
        }

        @Override
        protected void onPostExecute(MsgBaseBean result) {
            if (result.getStatus()==0) {
                Toast.makeText(getApplicationContext(), "消息发送成功!", Toast.LENGTH_SHORT).show();
                // This screen finishes before the next step starts, so going back from step one
                // skips it.
                finish();
                Intent intent = new Intent(GetRegisterCodeActivity.this, RegisterStepOneActivity.class);
                startActivity(intent);
            }else {
                Toast.makeText(getApplicationContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
            sendTask = null;
        }
    }

}
