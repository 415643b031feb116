/*
 * Edits an existing group using the add_qun form, prefilled from the QunDetailBean passed as
 * "QUN". Confirming validates the title and groupXy text, copies the fields into an UpdateQunParam
 * whose group id came from the bean, and starts one AddQun task that calls GroupApi.updateQun. The
 * location field runs a chain of country, province and city pickers, and each result writes ids
 * into the shared param. On a zero status the screen closes.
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
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.UpdateQunParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

public class UpdateQunActivity extends BaseActivity{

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
    private QunDetailBean qdb;

    /**
     * The token is read when the activity instance is built. The group id is set in onCreate,
     * location ids only when the user picks a location, and text fields on confirm.
     */
    private UpdateQunParam param = new UpdateQunParam(Constants.LOGIN_USER.getLogin_token());

    private void init() {
        cxt = this;
        groupTitle = (EditText) findViewById(R.id.groupTitle);
        groupXy = (EditText) findViewById(R.id.groupXy);
        groupIntro = (EditText) findViewById(R.id.groupIntro);
        szd = (EditText) findViewById(R.id.szd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, so it comes ahead of
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setTitle(getResources().getString(R.string.updateQun));
        setRightBtnVisible(true);
        setRigthBG(R.drawable.comfirm_btn);

        addContentView(R.layout.add_qun);
        // The launching intent must carry the bean under "QUN", as QunDetailActivity.rightNavClick
        // does; without it getSerializableExtra returns null and the next line throws.
        qdb = (QunDetailBean) getIntent().getSerializableExtra("QUN");
        param.setGroup_id(qdb.getId());
		init();
        // initData needs both qdb and the views found by init, so it comes last.
        initData();
    }

    private void initData(){

        groupTitle.setText(qdb.getTitle());
        groupXy.setText(qdb.getSelf_intro());
        groupIntro.setText(qdb.getDescription());
        // The location field starts with the stored place text; picking a new location replaces it
        // with Constants.LOCATION_VALUE.
        szd.setText(qdb.getPlace());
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
        // The && short-circuits, so groupXy is checked only when the title passes. The groupXy
        // text fills setIntro and the groupIntro text fills setDescription.
        if (ValidateTool.validate(cxt, groupTitle, getString(R.string.noTitle)) && ValidateTool.validate(cxt, groupXy, getString(R.string.noXy))) {
            param.setTitle(title.toString());
            param.setIntro(xy.toString());
            if (intro != null) {
                param.setDescription(intro.toString());
            }
            // Presses while a task is pending are ignored; onPostExecute clears addQun so a failed
            // update can be retried.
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
                // R.id.szdLay is the request code that onActivityResult matches for the country
                // step.
                startActivityForResult(intent, R.id.szdLay);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves param and the field text as they were.
        if (resultCode != Activity.RESULT_OK) {

        } else {
            Intent intent = null;;
            switch (requestCode) {
                case R.id.szdLay:
                    CountryBean bean = (CountryBean) data.getSerializableExtra("country");
                    if (null != bean) {
                        // "0" clears all three ids and ends the chain; any other id must parse as
                        // a decimal integer. Example: id "5" stores country_id 5 and opens the
                        // province picker with code Integer.MAX_VALUE.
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

                // Province step; the field text is updated after every province result, even when
                // a city picker follows.
                case Integer.MAX_VALUE:
                    ProvinceBean provinceBean = (ProvinceBean) data.getSerializableExtra("province");
                    if (null != provinceBean) {
                        if (!provinceBean.getTitle().equals("不限")) {
                            // Only country 1 goes on to pick a city. The city id is cleared
                            // until the city result arrives.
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
                                // Countries other than 1 stop here, taking the country id from the
                                // province bean.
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

                // City step: the city bean supplies country, province and city ids, replacing
                // earlier values.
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

    private class AddQun extends AsyncTask<UpdateQunParam, Void, BaseBean> {
        @Override
        protected BaseBean doInBackground(UpdateQunParam... params) {
            // Ignores the argument and sends the param field, which is the same object passed to
            // execute.
            return new GroupApi().updateQun(param);
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            addQun = null;
            // On status 0 this activity finishes without setting a result code, and the detail
            // screen reloads on its own resume. Any other status shows the server's errmsg and
            // keeps the form open.
            if (result.getStatus() == 0) {
                Toast.makeText(cxt, getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
                ((Activity) cxt).finish();
            } else {
                Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
