/*
 * Collects the fields of a new appointment from the user and submits them to the server. init
 * binds each row so that a tap goes to onClick. onClick either opens a picker activity, using the
 * row's view id as the request code, or shows a date dialog. onActivityResult and onDateSet write
 * the returned values into the shared AppointmentBean ab and into the row's label. Choosing a
 * country can lead on to province and city pickers under request codes Integer.MAX_VALUE and
 * Integer.MAX_VALUE - 1. The right nav button checks the labels and then runs MyThread, whose
 * outcome returns to the UI thread through mHandler.
 */
package com.symerel.activity.appointment;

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
import com.symerel.activity.common.HandicapRangeActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.util.Log;
import com.symerel.dialog.SelectHeadDialog;
import com.symerel.dto.AppointmentBean;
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
 * The activity is its own click listener, photo-source listener and date listener, so this one
 * instance handles every callback the screen raises.
 */
public class AddAppointmentActivity extends BaseActivity implements
		View.OnClickListener, SelectHeadDialog.SelectHeadListener, DatePickerDialog.OnDateSetListener
		 {

	private TextView title;
	private TextView country_id;
	private TextView ballPark_id;
	private TextView startOfTheBall;
	private TextView teamNum;
	private TextView openingNum;
	private TextView almostRange;
	private TextView ballGender1;
	private TextView applyEnded;
	private TextView appointmentDes;
	private View title_layout;
	private View country_id_layout;
	private View ballPark_id_layout;
	private View startOfTheBall_layout;
	private View teamNum_layout;
	private View openingNum_layout;
	private View almostRange_layout;
	private View ballGender_layout;
	private View applyEnded_layout;
	private View appointmentDes_layout;
	private ImageLoader imageLoader;
	private ImageView header_image;
	private String headPath;
	private Context cxt;
	/**
	 * tempView and tempText record which date row opened the shared DatePickerDialog. onDateSet
	 * reads both, so they are set in the same onClick branch that shows the dialog.
	 */
	private TextView tempView;
	private String tempText;
	public static final String STARTOFTHEBALL = "startOfTheBall";
	public static final String APPLYENDED = "applyEnded";
	private SelectHeadDialog dialog;
	/**
	 * Holds the last picked date as whole seconds since the epoch, kept as a string.
	 */
	private String txttimeValue;
	/**
	 * Passed unchanged as the ISFLAG extra to the country, province and city pickers; nothing in
	 * this class sets it to true.
	 */
	private boolean isFlag = false;
	/**
	 * Non-null while a submission is running; rightNavClick starts no second thread until mHandler
	 * sets it back to null.
	 */
	private MyThread addAppoint;
	/**
	 * Gathers every picked value and is sent whole by MyThread; fields that are never picked keep
	 * the defaults from init or whatever the bean starts with.
	 */
	private AppointmentBean ab =new AppointmentBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be added before init, because init finds the rows with findViewById.
		addContentView(R.layout.publish_apponintment_ball);
		init();
		setRightBtnVisible(true);
		setRigthBG(R.drawable.yes_btn);
		super.setTitle(getResources().getString(R.string.addAppointment));
		imageLoader = new ImageLoader(this);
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

		title_layout = findViewById(R.id.title_layout);
		country_id_layout = findViewById(R.id.country_id_layout);
		ballPark_id_layout = findViewById(R.id.ballPark_id_layout);
		startOfTheBall_layout = findViewById(R.id.startOfTheBall_layout);
		teamNum_layout = findViewById(R.id.teamNum_layout);
		openingNum_layout = findViewById(R.id.openingNum_layout);
		almostRange_layout = findViewById(R.id.almostRange_layout);
		ballGender_layout = findViewById(R.id.ballGender_layout);
		applyEnded_layout = findViewById(R.id.applyEnded_layout);
		appointmentDes_layout = findViewById(R.id.appointmentDes_layout);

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
		
		// These defaults give the bean region and handicap values even if those pickers are never
		// opened; later region or handicap-range results overwrite them.
		ab.setCountry_id("1");
		ab.setMax_handicap("1");
		ab.setMin_handicap("40");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Calendar cal;
		// Each picker is started with its row's view id as request code so onActivityResult can
		// route the result by the same id; gender uses R.id.gender_layout both when starting and
		// when reading the result.
		switch (v.getId()) {
		case R.id.header:
			dialog = new SelectHeadDialog(this, this);
			dialog.show();
			break;
		case R.id.title_layout:
			intent = new Intent(this, SetTitleActivity.class);
			intent.putExtra("title", getString(R.string.appTitle));
			// The current label text goes along as content, so the editor opens with it filled in.
			intent.putExtra("content", title.getText());
			startActivityForResult(intent, R.id.title_layout);
			break;
		case R.id.country_id_layout:
			intent = new Intent(this, CountryActivity.class);
			intent.putExtra("ISFLAG", isFlag);
			startActivityForResult(intent, R.id.country_id_layout);
			break;
		case R.id.ballPark_id_layout:
			intent = new Intent(this, SetTitleActivity.class);
			intent.putExtra("title", getString(R.string.ballPark));
			startActivityForResult(intent, R.id.ballPark_id_layout);
			break;
		case R.id.startOfTheBall_layout:
			cal = Calendar.getInstance();
			// Calendar months are zero-based and the dialog takes them that way; the picked date
			// comes back through onDateSet.
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
					.show();
			// Setting these after show() works because the dialog reports the date later, on this
			// same UI thread.
			tempView = startOfTheBall;
			tempText = STARTOFTHEBALL;
			break;
		case R.id.teamNum_layout:
			intent = new Intent(this, OpeningNumActivity.class);
			intent.putExtra("openingNum", getString(R.string.teamNum));
			startActivityForResult(intent, R.id.teamNum_layout);
			break;
		case R.id.openingNum_layout:
			intent = new Intent(this, OpeningNumActivity.class);
			intent.putExtra("openingNum", getString(R.string.openingNum));
			startActivityForResult(intent, R.id.openingNum_layout);
			break;
		case R.id.almostRange_layout:
			intent = new Intent(this, HandicapRangeActivity.class);
			startActivityForResult(intent, R.id.almostRange_layout);
			break;
		case R.id.ballGender_layout:
			intent = new Intent(this, GenderActivity.class);
			intent.putExtra("gender", true);
			startActivityForResult(intent, R.id.gender_layout);
			break;
		case R.id.applyEnded_layout:
			cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
					.show();
			tempView = applyEnded;
			tempText = APPLYENDED;
			break;
		case R.id.appointmentDes_layout:
			intent = new Intent(this, AppointmentDesActivity.class);
			intent.putExtra("title", getString(R.string.declarationGolf));
			intent.putExtra("content", appointmentDes.getText());
			startActivityForResult(intent, R.id.appointmentDes_layout);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent;
		// Cancelled results skip the whole switch, leaving the bean and the labels unchanged.
		if (resultCode == RESULT_OK) {
			int googIdx; 
			switch (requestCode) {
			case R.id.title_layout:
				ab.setTitle(data.getStringExtra("content"));
				title.setText(data.getStringExtra("content"));
				break;
			// A country id other than "0" leads on to ProvinceActivity; id "0" sets province and
			// city to "0" and opens no further picker.
			case R.id.country_id_layout:
				CountryBean country = (CountryBean) data
						.getSerializableExtra("country");
				if (country != null) {
					if (!country.getId().equals("0")) {
						intent = new Intent(this, ProvinceActivity.class);
						intent.putExtra("ISFLAG", isFlag);
						intent.putExtra("country", country.getId());
						ab.setCountry_id(country.getId());
						startActivityForResult(intent, Integer.MAX_VALUE);
					} else {
						ab.setCountry_id("0");
						ab.setProvince_id("0");
						ab.setCity_id("0");
					}
					country_id.setText(country.getMini_title());
				}
				break;
			// Province result: unless the title equals the literal string checked below, a
			// province in country 1 leads on to CityActivity and a province elsewhere ends the
			// chain with city "0". A matching title keeps the province's country and sets province
			// and city to "0".
			case Integer.MAX_VALUE:
				ProvinceBean province = (ProvinceBean) data
						.getSerializableExtra("province");

				if (province != null) {
					if (!province.getTitle().equals("不限")) {
						if (province.getCountry_id() == 1) {
							intent = new Intent(this, CityActivity.class);
							intent.putExtra("ISFLAG", isFlag);
							intent.putExtra("country", "" + province.getCountry_id());
							intent.putExtra("province", "" + province.getId());
							ab.setProvince_id("" + province.getId());
							startActivityForResult(intent,
									Integer.MAX_VALUE - 1);
						} else {
							ab.setCountry_id("" + province.getCountry_id());
							ab.setProvince_id("" + province.getId());
							ab.setCity_id("0");
						}
					} else {
						ab.setCountry_id("" + province.getCountry_id());
						ab.setProvince_id("0");
						ab.setCity_id("0");
					}
				}
				break;
			// The city result replaces all three region ids from the CityBean, so the stored
			// region is the one from the last picker in the chain.
			case Integer.MAX_VALUE - 1:
				CityBean city = (CityBean) data.getSerializableExtra("city");
				if (city != null) {
					ab.setCountry_id(""+city.getCountry_id());
		            ab.setProvince_id(""+city.getProvince_id());
		            ab.setCity_id(""+city.getId());
				}
				break;
			case R.id.appointmentDes_layout:
				ab.setDescription(data.getStringExtra("content"));
				appointmentDes.setText(data.getStringExtra("content"));
				break;
			case R.id.gender_layout:
				// The numeric gender code goes into the bean, and CommonTool.getGender2 turns the
				// same code into the label text.
				ab.setGender(""+data.getIntExtra("gender", 0));
				ballGender1.setText(CommonTool.getGender2(data.getIntExtra("gender", 0)));
				break;
			case R.id.ballPark_id_layout:
				ab.setCourse(data.getStringExtra("content"));
				ballPark_id.setText(data.getStringExtra("content"));
				break;
			case R.id.teamNum_layout:
				// Integer.MAX_VALUE is the default when the extra is absent; in that case the bean
				// keeps its previous team number, while the label is set either way.
				googIdx = data.getIntExtra("openingNum", Integer.MAX_VALUE);
				if(Integer.MAX_VALUE != googIdx){
					ab.setTeam_number(""+googIdx);
				}
				teamNum.setText(""+googIdx);
				break;
			case R.id.openingNum_layout:
				googIdx = data.getIntExtra("openingNum", Integer.MAX_VALUE);
				if(Integer.MAX_VALUE != googIdx){
					ab.setPeople_number(""+googIdx);
				}
				openingNum.setText(""+googIdx);
				break;
			case R.id.almostRange_layout:
				// The label shows min then max, so a result of min "10" and max "20" displays
				// "10-20".
				String rangeMax = data.getStringExtra("max_handicap");
				String rangeMin = data.getStringExtra("min_handicap");
				ab.setMax_handicap(""+rangeMax);
				ab.setMin_handicap(""+rangeMin);
				almostRange.setText(rangeMin+"-"+rangeMax);
				break;
			}
			// 地区
			country_id.setText(Constants.LOCATION_VALUE);

		}
	}

	/**
	 * Shows the bitmap from the "data" extra and writes it as a quality-100 JPEG to head.jpg in
	 * the cache directory, storing that path in headPath; any exception while writing is caught
	 * and ignored.
	 */
	private void setPicToView(Intent picdata) {
		Log.d("MyInfoAcitivity", "setPicToView");
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			header_image.setImageBitmap(photo);
			try {
				headPath = getCacheDir() + File.separator + "head.jpg";
				FileOutputStream outStream = new FileOutputStream(headPath);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				outStream.flush();
				outStream.close();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Asks the system crop activity for a square 320 by 320 crop, returned inline as data, under
	 * request code 3.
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

		startActivityForResult(intent, 3);
	}

	private Uri selectHeadPath;

	/**
	 * Opens the image picker on external media images under request code 1.
	 */
	@Override
	public void onSelectPhoto() {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 1);
	}

	/**
	 * Starts the camera with EXTRA_OUTPUT set to a file from FileTool, so the capture is written
	 * to that file, under request code 2; if the file can't be created, the error is logged and
	 * the camera is not started.
	 */
	@Override
	public void onSelectAlbums() {
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String path = null;
		try {
			path = FileTool.getInstance().createFaceFile("myhead.jpg")
					.getAbsolutePath();
			// The output Uri is kept in selectHeadPath so the capture location is still known
			// after the camera returns.
			selectHeadPath = Uri.fromFile(new File(path));
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intent1, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}
	}

	private AppointmentBean initBean() {
		AppointmentBean ab = new AppointmentBean();
		return ab;
	}

	/**
	 * calendar.set changes only year, month and day, so the current time of day stays in the
	 * seconds value. The label adds 1 to the zero-based month: monthOfYear 4 and dayOfMonth 9 in
	 * year y show "y-5-9". tempText decides whether the seconds go to the event date or to the
	 * expiration date.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		String startOfTheBallText = String.format("%s-%s-%s", year,
				monthOfYear + 1, dayOfMonth);
		tempView.setText(startOfTheBallText);
		txttimeValue = calendar.getTimeInMillis() / 1000 + "";
		try {
			if (tempText.equals(STARTOFTHEBALL)) {
				ab.setEvent_date(txttimeValue);
			} else {
				ab.setExpiration_date(txttimeValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	/**
	 * Needs validation and network access to pass; a tap while addAppoint is still running does
	 * nothing.
	 */
	@Override
	public void rightNavClick() {
		if(validate()){
			if (CommonTool.isNetworkAccessiable(cxt)) {
				if (addAppoint == null) {
					addAppoint = new MyThread();
					addAppoint.start();
				}
			} else {
				Toast.makeText(cxt, getString(R.string.netError),
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Checks the labels in this order and stops at the first failing one, giving ValidateTool that
	 * field's prompt string; only these five labels are checked.
	 */
	private boolean validate(){
		return ValidateTool.validateText(cxt, title, R.string.inputTitle)
		&& ValidateTool.validateText(cxt, country_id, R.string.inputArea)
		&& ValidateTool.validateText(cxt, ballPark_id, R.string.inputBall)
		&& ValidateTool.validateText(cxt, startOfTheBall, R.string.inputStartDate)
		&& ValidateTool.validateText(cxt, teamNum, R.string.inputTeamNUM);
		
	}

	/**
	 * Sends the bean off the UI thread and reports back only through mHandler: 0 when getAppBean
	 * returns a bean, 1 when it returns null or throws.
	 */
	class MyThread extends Thread{
		@Override
		public void run(){
			super.run();
			AppointmentProvider app = AppointmentProvider.getInstance();
			try {
				AppointmentBean ab_ = app.getAppBean(ab);
				if (ab_ != null) {
					mHandler.obtainMessage(0).sendToTarget();
				}else{
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}

	}
	
	/**
	 * Built with the looper of the thread that constructs the activity, so toasts and finish run
	 * on the UI thread. Clearing addAppoint first allows a new submission after either outcome,
	 * and success closes the screen.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			addAppoint = null;
			switch (msg.what) {
			case 0:
				Toast.makeText(AddAppointmentActivity.this, getResources().getString(R.string.addSus),
						Toast.LENGTH_SHORT).show();
				((AddAppointmentActivity)cxt).finish();
				break;
			case 1:
				Toast.makeText(AddAppointmentActivity.this, getResources().getString(R.string.addError),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

}
