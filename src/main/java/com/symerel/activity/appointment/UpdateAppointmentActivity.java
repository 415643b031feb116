/*
 * Edits an existing appointment that arrives as the serialized "APPOINTMENT_BEAN" extra. Each row
 * opens a picker activity or a date dialog, using the row's view id as the request code.
 * onActivityResult then writes the returned value both into the shared bean ab and into the row's
 * label. Choosing a country chains on to a province picker and then a city picker, each with its
 * own request code. On confirm, the required labels are validated, and a background thread sends
 * ab to AppointmentProvider. It posts the outcome to mHandler, which shows a toast and closes the
 * screen on success.
 */
package com.symerel.activity.appointment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.GenderActivity;
import com.symerel.activity.common.HandicapActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.util.DateTimeUtil;
import com.symerel.android.util.Log;
import com.symerel.dialog.SelectHeadDialog;
import com.symerel.dto.AppointmentBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.ValidateTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * @ClassName: UpdateAppointmentActivity
 * @Description: 编辑球约
 */
public class UpdateAppointmentActivity extends BaseActivity implements 
		View.OnClickListener, SelectHeadDialog.SelectHeadListener,
		android.app.DatePickerDialog.OnDateSetListener {
	/**
	 * These two values go into tempText so that onDateSet knows which of the two date fields the
	 * user was picking.
	 */
	public static final String STARTOFTHEBALL = "startOfTheBall";
	public static final String APPLYENDED = "applyEnded";
	/**
	 * 控制是否显示不限
	 */
	private boolean isFlag = false;
	/**
	 * Set to this in init; validate passes it to ValidateTool, and mHandler casts it back in order
	 * to finish.
	 */
	private Context cxt;

	/**
	 * These labels show the current values, and validate rejects the save if certain ones are
	 * empty.
	 */
	private TextView title, country_id, ballPark_id, startOfTheBall, teamNum,
			openingNum,
			almostRange, ballGender1, applyEnded, appointmentDes;
	/**
	 * appointmentBean ab
	 */
	private AppointmentBean ab = new AppointmentBean();

	/**
	 * tempView
	 */
	private TextView tempView;

	/**
	 * tempText
	 */
	private String tempText;

	/**
	 * Each row forwards its click to onClick, which branches on the row's id.
	 */
	private View title_layout, country_id_layout, ballPark_id_layout,
			startOfTheBall_layout, teamNum_layout, openingNum_layout,
			almostRange_layout, ballGender_layout, applyEnded_layout,
			appointmentDes_layout;

	private SelectHeadDialog dialog;
	/**
	 * This is the cache path where setPicToView writes the cropped JPEG.
	 */
	private String headPath;
	private ImageView header_image;
	/**
	 * This is the file Uri handed to the camera as its output in onSelectAlbums.
	 */
	private Uri selectHeadPath;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.publish_apponintment_ball);
		// init must run before setView, because setView writes into the labels that init looks up.
		init();
		setRightBtnVisible(true);
		setRigthBG(R.drawable.yes_btn);
		super.setTitle(getResources().getString(R.string.editAppointment));
		imageLoader = new ImageLoader(UpdateAppointmentActivity.this);
		setView();
	}

	/**
	 * <p>
	 * Title: setView
	 * </p>
	 * <p>
	 * Description:设置视图
	 * </p>
	 */
	private void setView() {
		// This replaces the bean created by the field initializer. Every later edit mutates this
		// instance, and it is the one MyThread sends.
		ab = (AppointmentBean) getIntent().getSerializableExtra(
				"APPOINTMENT_BEAN");
		title.setText(ab.getTitle());
		country_id.setText(ab.getLocation());
		ballPark_id.setText(ab.getCourse());
		startOfTheBall.setText(ab.getEvent_date());
		teamNum.setText(ab.getTeam_number());
		openingNum.setText(ab.getApply_number());
		almostRange.setText(ab.getMax_handicap());
		ballGender1.setText(ab.getGender());
		// A description that is null or the literal string "null" is skipped, so the layout's
		// default text stays.
		if (ab.getDescription() != null && !ab.getDescription().equals("null")) {
			appointmentDes.setText(ab.getDescription());
		}
	}

	protected void init() {
		cxt = this;
		title = (TextView) findViewById(R.id.title);
		country_id = (TextView) findViewById(R.id.country_id);
		ballPark_id = (TextView) findViewById(R.id.ballPark_id);
		startOfTheBall = (TextView) findViewById(R.id.startOfTheBall);
		teamNum = (TextView) findViewById(R.id.teamNum);
		openingNum = (TextView) findViewById(R.id.openingNum);
		almostRange = (TextView) findViewById(R.id.almostRange);
		ballGender1 = (TextView) findViewById(R.id.ballGender1);
		applyEnded = (TextView) findViewById(R.id.applyEnded);
		appointmentDes = (TextView) findViewById(R.id.appointmentDes);

		title_layout = (View) findViewById(R.id.title_layout);
		country_id_layout = (View) findViewById(R.id.country_id_layout);
		ballPark_id_layout = (View) findViewById(R.id.ballPark_id_layout);
		startOfTheBall_layout = (View) findViewById(R.id.startOfTheBall_layout);
		teamNum_layout = (View) findViewById(R.id.teamNum_layout);
		openingNum_layout = (View) findViewById(R.id.openingNum_layout);
		almostRange_layout = (View) findViewById(R.id.almostRange_layout);
		ballGender_layout = (View) findViewById(R.id.ballGender_layout);
		applyEnded_layout = (View) findViewById(R.id.applyEnded_layout);
		appointmentDes_layout = (View) findViewById(R.id.appointmentDes_layout);
		// The same listener serves every row; onClick tells them apart by view id.
		title_layout.setOnClickListener(this);
		country_id_layout.setOnClickListener(this);
		ballPark_id_layout.setOnClickListener(this);
		startOfTheBall_layout.setOnClickListener(this);
		teamNum_layout.setOnClickListener(this);
		openingNum_layout.setOnClickListener(this);
		almostRange_layout.setOnClickListener(this);
		ballGender_layout.setOnClickListener(this);
		applyEnded_layout.setOnClickListener(this);
		appointmentDes_layout.setOnClickListener(this);
	}

	/*
	 * 控件 onClick
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header:// 选择头像
			dialog = new SelectHeadDialog(this, this);
			dialog.show();
			break;
		case R.id.title_layout:
			Intent appTitself = new Intent(this, SetTitleActivity.class);
			appTitself.putExtra(SetTitleActivity.TITLE,
					getString(R.string.appTitle));
			// The current title is passed along so the editor opens with it, and the result comes
			// back under "content".
			appTitself.putExtra(SetTitleActivity.CONTENT, title.getText());
			// The request code is the row's view id, and onActivityResult matches on that same id.
			startActivityForResult(appTitself, R.id.title_layout);
			break;
		case R.id.teamNum_layout:
			// The team-count and sign-up-count rows share OpeningNumActivity. The "openingNum"
			// extra carries only the header text, and the chosen number returns as an int under
			// the same key.
			Intent openingNum = new Intent(this, OpeningNumActivity.class);
			openingNum.putExtra("openingNum",
					getString(R.string.teamNum));
			startActivityForResult(openingNum, R.id.teamNum_layout);
			break;
		case R.id.country_id_layout:
			Intent appArea = new Intent(this, CountryActivity.class);
			// isFlag is passed as ISFLAG to every place picker (country, province and city), so
			// they all use the same setting.
			appArea.putExtra("ISFLAG", isFlag);
			startActivityForResult(appArea, R.id.country_id_layout);
			break;
		case R.id.appointmentDes_layout:
			// 公告
			Intent des = new Intent(this, AppointmentDesActivity.class);
			des.putExtra("title",
					getString(R.string.declarationGolf));
			des.putExtra("content", appointmentDes
					.getText());
			startActivityForResult(des, R.id.appointmentDes_layout);
			break;
		case R.id.applyEnded_layout:
			// 报名截至于
			Calendar cal2 = Calendar.getInstance();
			// The dialog opens on today's date. tempView and tempText are set right after show(),
			// which is still before onDateSet can fire, because the pick arrives later as a
			// callback.
			new DatePickerDialog(this, this, cal2.get(Calendar.YEAR),
					cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH))
					.show();
			tempView = applyEnded;
			tempText = APPLYENDED;
			break;
		case R.id.ballPark_id_layout:
			// 介绍球场信息
			Intent createGolfField = new Intent(this, SetTitleActivity.class);
			createGolfField.putExtra(SetTitleActivity.TITLE,
					getString(R.string.ballPark));
			startActivityForResult(createGolfField, R.id.ballPark_id_layout);
			break;
		case R.id.startOfTheBall_layout:
			// 开球
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
					.show();
			tempView = startOfTheBall;
			tempText = STARTOFTHEBALL;
			break;
		case R.id.openingNum_layout:
			// 报名人数
			Intent appNum = new Intent(this, OpeningNumActivity.class);
			appNum.putExtra("openingNum",
					getString(R.string.openingNum));
			startActivityForResult(appNum, R.id.openingNum_layout);
			break;
		case R.id.almostRange_layout:
			// 水平限制
			Intent appRange = new Intent(this, HandicapActivity.class);
			startActivityForResult(appRange, R.id.almostRange_layout);
			break;
		case R.id.ballGender_layout:
			// 性别
			Intent appGender = new Intent(this, GenderActivity.class);
			// The request code is R.id.gender_layout rather than this row's id, and
			// onActivityResult matches on gender_layout.
			startActivityForResult(appGender, R.id.gender_layout);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored entirely, including the location label reset at the end.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case R.id.gender_layout:// 性别
				// The gender int is stored as its decimal string, for example 2 becomes "2", while
				// the label shows CommonTool.getGender's text for the same int.
				ab.setGender("" + data.getIntExtra("gender", 0));
				ballGender1
						.setText(CommonTool.getGender(data.getIntExtra(
								"gender", 0)));
				break;
			case R.id.country_id_layout:// 国家
				CountryBean bean = (CountryBean) data
						.getSerializableExtra("country");
				if (bean != null) {
					// A country id of "0" resets country, province and city to "0" and ends the
					// chain. Any other id is stored, and ProvinceActivity is started with request
					// code Integer.MAX_VALUE.
					if (!bean.getId().equals("0")) {
						Intent intent = new Intent(this, ProvinceActivity.class);
						intent.putExtra("ISFLAG", isFlag);
						intent.putExtra("country", bean.getId());
						ab.setCountry_id(bean.getId());
						startActivityForResult(intent,
								Integer.MAX_VALUE);
					} else {
						ab.setCountry_id("0");
						ab.setProvince_id("0");
						ab.setCity_id("0");
					}
					country_id.setText(bean.getMini_title());
				}
				break;
			case R.id.openingNum_layout:// 人数
				// Integer.MAX_VALUE is the default used when the extra is missing. In that case ab
				// keeps its previous count, but the label is still set from num.
				int num = data.getIntExtra("openingNum",
						Integer.MAX_VALUE);
				if (Integer.MAX_VALUE != num) {
					ab.setPeople_number("" + num);
				}
				openingNum.setText("" + num);
				break;
			case R.id.teamNum_layout:
				int teamNum1 = data.getIntExtra("openingNum",
						Integer.MAX_VALUE);
				// This is the same sentinel check as the sign-up count, applied to the team count.
				if (Integer.MAX_VALUE != teamNum1) {
					ab.setTeam_number("" + teamNum1);
				}
				teamNum.setText("" + teamNum1);
				break;
			case R.id.almostRange_layout:
				int handicap = data.getIntExtra("handicap",
						Integer.MAX_VALUE);
				// This is the same sentinel check, applied to the handicap limit.
				if (Integer.MAX_VALUE != handicap) {
					ab.setMax_handicap("" + handicap);
				}
				almostRange.setText("" + handicap);
				break;
			case R.id.title_layout:
				ab.setTitle(data.getStringExtra("content"));
				title.setText(data.getStringExtra("content"));
				break;
			case R.id.ballPark_id_layout:
				ab.setCourse(data.getStringExtra("content"));
				ballPark_id.setText(data.getStringExtra("content"));
				break;
			case Integer.MAX_VALUE:// 省份
				ProvinceBean provinceBean = (ProvinceBean) data
						.getSerializableExtra("province");
				if (provinceBean != null) {
					// A province titled "不限" sets the country from the bean and resets province
					// and city to "0".
					if (!provinceBean.getTitle().equals("不限")) {
						// Only country id 1 goes on to a city picker. For any other country the
						// chain stops at the province, with city set to "0".
						if (provinceBean.getCountry_id() == 1) {
							Intent intent = new Intent(this,
									CityActivity.class);
							intent.putExtra("ISFLAG", isFlag);
							intent.putExtra("country",
									"" + provinceBean.getCountry_id());
							intent.putExtra("province", "" + provinceBean.getId());
							// Integer.MAX_VALUE - 1 is the request code of the city step, matched
							// below. The province id stored next is already in ab before the city
							// result arrives.
							startActivityForResult(intent,
									Integer.MAX_VALUE - 1);
							ab.setProvince_id("" + provinceBean.getId());
						} else {
							ab.setCountry_id("" + provinceBean.getCountry_id());
							ab.setProvince_id("" + provinceBean.getId());
							ab.setCity_id("0");
						}
					} else {
						ab.setCountry_id("" + provinceBean.getCountry_id());
						ab.setProvince_id("0");
						ab.setCity_id("0");
					}
				}
				break;
			case Integer.MAX_VALUE - 1:// 城市
				CityBean cityBean = (CityBean) data
						.getSerializableExtra("city");
				if (cityBean != null) {
					// A city result sets all three ids from the city bean, replacing whatever the
					// earlier steps stored.
					ab.setCountry_id("" + cityBean.getCountry_id());
					ab.setProvince_id("" + cityBean.getProvince_id());
					ab.setCity_id("" + cityBean.getId());
				}
				break;
			case R.id.appointmentDes_layout:
				ab.setDescription(data
						.getStringExtra("content"));
				appointmentDes.setText(data
						.getStringExtra("content"));
				break;

			default:
				break;
			}
			// After every OK result, whatever the request code, the location label is set to
			// Constants.LOCATION_VALUE. This replaces the country title set earlier in this call.
			country_id.setText(Constants.LOCATION_VALUE);
		}
	}

	/**
	 * <p>
	 * Title: setPicToView
	 * </p>
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// Reads the bitmap from the "data" extra, shows it, and writes it to head.jpg in the cache
		// directory as a quality-100 JPEG. Any exception from the write is caught and dropped.
		Log.d("MyInfoAcitivity", "setPicToView");
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			header_image.setImageBitmap(photo);
			try {
				headPath = getCacheDir() + File.separator + "head.jpg";
				FileOutputStream stream = new FileOutputStream(headPath);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
				stream.close();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Asks the crop activity for a square 1:1 crop at 320x320 pixels, returned inline with
	 * "return-data" as a bitmap extra. The request code is 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		/**
		 * 选择完图片的请求码 相册3
		 */
		startActivityForResult(intent, 3);
	}

	@Override
	public void onSelectPhoto() {
		// Starts a gallery pick from external images with request code 1.
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intentFromGallery.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentFromGallery, 1);
	}

	@Override
	public void onSelectAlbums() {
		// Starts camera capture writing to myhead.jpg, created through FileTool, with request code
		// 2. If creating the file throws, the error is logged and nothing is started.
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			String path = FileTool.getInstance().createFaceFile("myhead.jpg").getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(path));
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intentFromCapture, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}
	}

	private AppointmentBean initBean() {
		AppointmentBean ab = new AppointmentBean();
		return ab;
	}

	@Override
	public void onDateSet(DatePicker DatePicker, int year, int monthOfYear,
			int dayOfMonth) {
		// 日期选择器的年份是真实的年份，但月份是从0至11，显示的时候需要+1 Calendar
		Calendar calendar = Calendar.getInstance();
		// The picker's month is 0-based, so monthOfYear 2 with dayOfMonth 5 formats as "year-3-5",
		// without zero padding.
		calendar.set(year, monthOfYear, dayOfMonth);
		String str = String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth);
		tempView.setText(str);
		try {
			// The formatted string is parsed to epoch milliseconds and stored as a decimal string.
			// If parsing throws, the label already shows the new date but ab is left unchanged.
			long mDate = DateTimeUtil.toMillis2(str);
			// Any tempText other than STARTOFTHEBALL, including APPLYENDED, updates the expiration
			// date.
			if (tempText.equals(STARTOFTHEBALL)) {
				ab.setEvent_date(Long.toString(mDate));
			} else {
				ab.setExpiration_date(Long.toString(mDate));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 标题栏左按钮监听
	 */
	@Override
	public void leftNavClick() {
		finish();
	};

	/*
	 * 右按钮监听
	 */
	@Override
	public void rightNavClick() {
		// The network thread only starts once every required label passes validation.
		if (validate()) {
			new MyThread().start();
		}
	}

	/**
	 * 
	 * <p>
	 * Title: validate
	 * </p>
	 * <p>
	 * Description:验证
	 * </p>
	 * 
	 * @return
	 */
	private boolean validate() {
		// The && chain stops at the first failing check, so ValidateTool is asked about at most
		// one empty field per attempt, in this order. The description and sign-up-deadline labels
		// are not checked.
		return ValidateTool.validateText(cxt, title, R.string.inputTitle)
				&& ValidateTool.validateText(cxt, country_id,
						R.string.inputArea)
				&& ValidateTool.validateText(cxt, ballPark_id,
						R.string.inputBall)
				&& ValidateTool.validateText(cxt, startOfTheBall,
						R.string.inputStartDate)
				&& ValidateTool.validateText(cxt, teamNum, R.string.inputTeamNUM)
				&& ValidateTool.validateText(cxt, openingNum,
						R.string.inputPeopleNum)
				&& ValidateTool.validateText(cxt, almostRange,
						R.string.inputRange);
	}

	/*
	 * 线程
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			// This runs off the main thread because it calls the provider. The outcome returns
			// only through mHandler messages: 0 for success, 1 for failure.
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				BaseInfoDto bid = provider.updateAppBean(ab);
				// Server code "0" means success. An exception is reported as a failure.
				if (bid.getCode().equals("0")) {
					// mHandler is created as a field while the activity is constructed on the main
					// thread, so the no-argument Handler binds to that looper. handleMessage
					// therefore runs where toasts and finish are allowed.
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}

	/**
	 * 处理接口返回结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 shows the success toast and closes the screen. Message 1 shows the failure
			// toast and leaves the screen open, so the user can try again.
			switch (msg.what) {
			case 0:
				Toast.makeText(
						UpdateAppointmentActivity.this,
						UpdateAppointmentActivity.this.getResources()
								.getString(R.string.updateSus),
						Toast.LENGTH_SHORT).show();
				((UpdateAppointmentActivity) cxt).finish();
				break;
			case 1:
				Toast.makeText(
						UpdateAppointmentActivity.this,
						UpdateAppointmentActivity.this.getResources()
								.getString(R.string.updateFail),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
