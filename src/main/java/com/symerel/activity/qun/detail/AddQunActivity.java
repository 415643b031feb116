/*
 * Collects the fields for a new group and submits them as a CreateQunParam. The confirm button
 * validates the title and groupXy text, copies the form into the shared param field and starts one
 * AddQun task. The location field chains up to three pickers (country, province, city) through
 * startActivityForResult, and each result writes ids into the same param and may launch the next
 * picker. On a zero status the task returns RESULT_OK to the caller and closes the screen.
 */
package com.symerel.activity.qun.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.params.CreateQunParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

public class AddQunActivity extends BaseActivity{

    private boolean isFlag = false;

    private EditText groupTitle;
    private EditText groupXy;
    private EditText groupIntro;
    private EditText szd;

    private TextView account;

    private Context cxt;
    private Object title;
    private Object xy;
    private Object intro;
    private AddQun addQun;

    /**
     * Built when the activity instance is created, so it carries the login token held at that
     * moment. onActivityResult fills its location ids step by step and rightNavClick fills its
     * text fields before the task sends it.
     */
    private CreateQunParam param = new CreateQunParam(Constants.LOGIN_USER.getLogin_token());

    private void init() {
        cxt = this;
        groupTitle = (EditText) findViewById(R.id.groupTitle);
        groupXy = (EditText) findViewById(R.id.groupXy);
        groupIntro = (EditText) findViewById(R.id.groupIntro);
        szd = (EditText) findViewById(R.id.szd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, which is why it comes
		// ahead of super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setTitle(getResources().getString(R.string.addQun));
        setRightBtnVisible(true);
        setRigthBG(R.drawable.comfirm_btn);

        addContentView(R.layout.add_qun);
		// init looks the views up in the add_qun layout, so it must come after addContentView.
		init();
    }

    @Override
    public void leftNavClick() {
        finish();
    }

    @Override
    public void rightNavClick() {
        title = groupTitle.getText();
        xy = groupXy.getText();
        intro = groupIntro.getText();
        // The && short-circuits: the groupXy check runs only after the title check passes. The
        // groupXy text goes to setIntro and the groupIntro text to setDescription.
        if (ValidateTool.validate(cxt, groupTitle, getString(R.string.noTitle)) && ValidateTool.validate(cxt, groupXy, getString(R.string.noXy))) {
            param.setTitle(title.toString());
            param.setIntro(xy.toString());
            if (intro != null) {
                param.setDescription(intro.toString());
            }
            // One request at a time: presses while a task is pending are ignored, and
            // onPostExecute clears addQun so a failed request can be sent again.
            if (addQun == null) {
                addQun = new AddQun();
                addQun.execute(param);
            }
        }
    }

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.szd:
                Intent intent = new Intent(this, CountryActivity.class);
                intent.putExtra("ISFLAG", isFlag);
                // R.id.szdLay doubles as the request code that onActivityResult matches for the
                // country step.
                startActivityForResult(intent, R.id.szdLay);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, so ids stored by earlier steps stay in param.
        if (resultCode != Activity.RESULT_OK) {

        } else {
            Intent intent = null;;
            switch (requestCode) {
                case R.id.szdLay:
                    CountryBean bean = (CountryBean) data.getSerializableExtra("country");
                    if (null != bean) {
                        // The country id is a string here. "0" clears all three ids and ends the
                        // chain; any other value must be a decimal integer for Integer.parseInt
                        // and opens the province picker. Example: id "5" sets country_id 5 and
                        // requests a province with code Integer.MAX_VALUE.
                        if (!bean.getId().equals("0")) {
                            intent = new Intent(this, ProvinceActivity.class);
                            intent.putExtra("ISFLAG",isFlag);
                            intent.putExtra("country", bean.getId());// 国家

                            param.setCountry_id(Integer.parseInt(bean.getId()));
                            startActivityForResult(intent, Integer.MAX_VALUE);
                        } else {
                            param.setCountry_id(0);
                            param.setProvince_id(0);
                            param.setCity_id(0);
                            szd.setText(Constants.LOCATION_VALUE);
                        }

                    }


                    break;

                // Province step; the field text is set after every province result, even when a
                // city picker follows.
                case Integer.MAX_VALUE:
                    ProvinceBean provinceBean = (ProvinceBean) data.getSerializableExtra("province");
                    if (null != provinceBean) {
                        if (!provinceBean.getTitle().equals("不限")) {
                            // Only country 1 goes on to pick a city. Its country id was stored at
                            // the country step, and the city id is reset to 0 until the city
                            // result arrives.
                            if (provinceBean.getCountry_id() == 1) {// 国家编号为1时继续选择城市
                                intent = new Intent(this,CityActivity.class);
                                intent.putExtra("ISFLAG", isFlag);
                                intent.putExtra("country", provinceBean.getCountry_id() + "");// 国家
                                intent.putExtra("province", provinceBean.getId() + "");

                                startActivityForResult(intent, Integer.MAX_VALUE
                                        - 1);

                                param.setProvince_id(provinceBean.getId());
                                param.setCity_id(0);

                            } else { // 其他国家不选择城市
                                // Other countries stop here, taking the country id from the
                                // province bean rather than from the country step.
                                param.setCountry_id(provinceBean.getCountry_id());
                                param.setProvince_id(provinceBean.getId());
                                param.setCity_id(0);
                            }

                        } else { // 如果省份选为不限则不选择城市
                            param.setCountry_id(provinceBean.getCountry_id());
                            param.setProvince_id(0);
                            param.setCity_id(0);

                        }
                    }

                    szd.setText(Constants.LOCATION_VALUE);
                    break;

                // City step: the city bean supplies all three ids, replacing whatever the earlier
                // steps stored.
                case Integer.MAX_VALUE - 1:
                    CityBean cityBean = (CityBean) data.getSerializableExtra("city");

                    if (null != cityBean) {
                        param.setCountry_id(cityBean.getCountry_id());
                        param.setProvince_id(cityBean.getProvince_id());
                        param.setCity_id(cityBean.getId());

                    }
                    szd.setText(Constants.LOCATION_VALUE);
                    break;

            }
        }
    }

    private class AddQun extends AsyncTask<CreateQunParam, Void, BaseBean> {
        @Override
        protected BaseBean doInBackground(CreateQunParam... params) {
            // Sends the activity's param field, which is the same object handed to execute.
            return new GroupApi().createQun(param);
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            addQun = null;
            // Status 0 counts as success, and RESULT_OK tells the screen that launched this one
            // that a group was created. Any other status shows the server's errmsg and keeps the
            // form open for another try.
            if (result.getStatus() == 0) {
                Toast.makeText(cxt, getString(R.string.addSus), Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
