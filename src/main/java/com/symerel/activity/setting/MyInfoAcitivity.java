/*
 * Shows the logged-in user's profile and lets each field be edited. On creation the views are
 * filled from the profile cached in the local database. Each time the screen resumes,
 * GetUserProfile fetches the server copy in the background, redraws the views and writes it back
 * to the cache. Clicking a row opens an editor, picker or dialog, using the row's view id as the
 * request code. onActivityResult turns the answer into a field map that UpdateUserProfile posts,
 * and a successful post triggers a refetch. Location chains country, then province, then city, and
 * the avatar goes from pick or capture to crop, a cached JPEG and UploadHead.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.common.BusinessActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.GenderActivity;
import com.symerel.activity.common.HandicapActivity;
import com.symerel.activity.common.InterestActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.BusinessBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.params.AvatarParam;
import com.symerel.android.common.params.UserProfileParam;
import com.symerel.android.database.UserProfileDao;
import com.symerel.android.util.Log;
import com.symerel.dialog.MDPickerDialog;
import com.symerel.dialog.SelectHeadDialog;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.symerel.util.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The activity is its own click listener for every row, receives the avatar dialog's choice
 * through SelectHeadListener, and receives the birthday through onDateSet.
 */
public class MyInfoAcitivity extends Activity implements View.OnClickListener, SelectHeadDialog.SelectHeadListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Value views that setUserInfo overwrites on every profile load.
	 */
	private TextView gendert,nickName,name,account,country_id,birthday_id,handicap,interest
	,business,declarationGolf;
	private ImageView header_image;
	/**
	 * Clickable row containers; init registers this activity on each of them, and onClick
	 * dispatches on their ids.
	 */
	private View header,nickname_layout,name_layout,account_layout
	,gender_layout
	,country_id_layout
	,birthday_id_layout
	,handicap_layout
	,interest_layout
	,business_layout
	,declarationGolf_layout
	,qrcode_layout;
	
	/**
	 * Replaced with a new dialog on every header click.
	 */
	private SelectHeadDialog dialog;
	private ImageLoader imageLoader;
	
	/**
	 * File Uri the camera is told to write to; request code 2 passes this stored Uri to the crop
	 * step instead of reading the result intent.
	 */
	private Uri selectHeadPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo);
		// Must run before setUserInfo, which writes into the view fields that init binds.
		init();
		// Must exist before setUserInfo below, which uses it to load the avatar.
		imageLoader = new ImageLoader(this);
		UserProfileDao userProfileDao = new UserProfileDao(this);
		// Shows the cached copy at once; if nothing is cached the result is null and setUserInfo
		// leaves the views as laid out.
		UserProfileBean user = userProfileDao.queryUserById(Integer.valueOf(Constants.LOGIN_USER.getId()));
		setUserInfo(user);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, including after each editor closes, so the server
		// copy replaces what is shown.
		new GetUserProfile().execute(new UserProfileParam(
    			Constants.LOGIN_USER.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER
						.getId())));
	}


	protected void init(){
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		gendert=(TextView) findViewById(R.id.gender);
		nickName=(TextView) findViewById(R.id.nickName);
		name=(TextView) findViewById(R.id.name);
		account=(TextView) findViewById(R.id.account);
		country_id=(TextView) findViewById(R.id.country_id);
		birthday_id=(TextView) findViewById(R.id.birthday_id);
		handicap=(TextView) findViewById(R.id.handicap);
		interest=(TextView) findViewById(R.id.interest);
		business=(TextView) findViewById(R.id.business);
		declarationGolf=(TextView) findViewById(R.id.declarationGolf);
		header_image=(ImageView)findViewById(R.id.header_image);
		
		header=findViewById(R.id.header);
		nickname_layout=findViewById(R.id.nickname_layout);
		name_layout=findViewById(R.id.name_layout);
		account_layout=findViewById(R.id.account_layout);
		gender_layout=findViewById(R.id.gender_layout);
		country_id_layout=findViewById(R.id.country_id_layout);
		birthday_id_layout=findViewById(R.id.birthday_id_layout);
		handicap_layout=findViewById(R.id.handicap_layout);
		interest_layout=findViewById(R.id.interest_layout);
		business_layout=findViewById(R.id.business_layout);
		declarationGolf_layout=findViewById(R.id.declarationGolf_layout);
		header.setOnClickListener(this);
		nickname_layout.setOnClickListener(this);
		name_layout.setOnClickListener(this);
		account_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);
		country_id_layout.setOnClickListener(this);
		birthday_id_layout.setOnClickListener(this);
		handicap_layout.setOnClickListener(this);
		interest_layout.setOnClickListener(this);
		business_layout.setOnClickListener(this);
		declarationGolf_layout.setOnClickListener(this);

		qrcode_layout=findViewById(R.id.qrcode_layout);
		qrcode_layout.setOnClickListener(this);
	}
	
	
	/**
	 * Treats the input as seconds since the epoch, scales to milliseconds and formats month-day in
	 * the default time zone. For example "86400" becomes 86400000 ms, which is "01-02" in UTC.
	 * Null or empty input gives "", and text that is not a number is returned unchanged.
	 */
	public static String getMDDate(String createDate) {
		if (createDate == null || "".equals(createDate)) {
			return "";
		}
		String MDDate = "";
		try {
			SimpleDateFormat df = new SimpleDateFormat("MM-dd");
			long lcc_time = Long.parseLong(createDate);
			lcc_time = lcc_time* 1000;
			MDDate = df.format(new Date(lcc_time));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			MDDate = createDate;
		}
		return MDDate;
	}
	
	
	/**
	 * A null profile changes nothing.
	 */
	protected void setUserInfo(UserProfileBean user){
		if(user!=null){
			nickName.setText(user.getNick());			
			gendert.setText(CommonTool.getGender(user.getGender()));
			
			name.setText(user.getName());
			// The account shows the login user's phone number rather than a profile field.
			account.setText(Constants.LOGIN_USER.getPhone_number());
			country_id.setText(user.getPlace());
			
			// A birthday of 0 means unset and clears the text; any other value is seconds passed
			// to getMDDate.
			if(user.getBirthday()!=0){
				birthday_id.setText(getMDDate(""+user.getBirthday()));				
			}else{
				birthday_id.setText("");
			}
			// Concatenated so a numeric handicap shows as text, with 0 shown as "0".
			handicap.setText(""+user.getHandicap());
			interest.setText(user.getInterest_str());
			business.setText(user.getBusiness_str());
			declarationGolf.setText(user.getSelf_intro());
			imageLoader.displayShareImage(user.getAvatar(), header_image, R.drawable.defaultheader);
		}
	}
	
	/**
	 * Rows that expect an answer start their activity with their own view id as the request code,
	 * and onActivityResult matches on that id. The account and QR rows use plain startActivity and
	 * send nothing back.
	 */
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.header://修改头像
			dialog=new SelectHeadDialog(this,this);
			dialog.show();
			
			break;
		case R.id.nickname_layout://修改昵称
			intent=new Intent(this,ModifyNickNameActivity.class);
			intent.putExtra("title", getString(R.string.nickName));
			intent.putExtra("content", nickName.getText());
			startActivityForResult(intent, R.id.nickname_layout);
			break;
		case R.id.country_id_layout://修改居住地
			intent=new Intent(this,CountryActivity.class);//国家
			// The same flag is forwarded to the province and city pickers later in the chain.
			intent.putExtra("ISFLAG", isFlag);
			startActivityForResult(intent, R.id.country_id_layout);
			break;
		case R.id.name_layout://修改姓名
			intent=new Intent(this,ModifyNickNameActivity.class);
			intent.putExtra("title", getString(R.string.reallyName));
			intent.putExtra("content", name.getText());
			startActivityForResult(intent, R.id.name_layout);
			
			break;
		case R.id.account_layout://修改账号
			intent=new Intent(this,MyAccountActivity.class);
			startActivity(intent);
			
			break;
		case R.id.qrcode_layout://我的二维码
			intent=new Intent(this,MyQrcodeActivity.class);
			startActivity(intent);
			
			break;	
		
		case R.id.gender_layout://修改性别			
			intent=new Intent(this,GenderActivity.class);
			startActivityForResult(intent, R.id.gender_layout);
			break;
		case R.id.birthday_id_layout://修改生日
			// Defaults to now. If the cached profile has a positive birthday in seconds, the
			// picker opens on that date; for example 946684800 becomes 946684800000 ms, which is
			// 2000-01-01 UTC.
			Calendar cal = Calendar.getInstance();
			UserProfileDao dao = new UserProfileDao(MyInfoAcitivity.this);
			UserProfileBean profile = dao.queryUserById(Integer.valueOf(Constants.LOGIN_USER.getId()));
			if(profile != null && profile.getBirthday()>0){
				long lcc_time = profile.getBirthday();
				lcc_time = lcc_time * 1000;
				cal.setTimeInMillis(lcc_time);
			}
			MDPickerDialog datePickerDialog = new MDPickerDialog(this, this,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			
			break;
		case R.id.handicap_layout://修改差点
			intent=new Intent(this,HandicapActivity.class);
			startActivityForResult(intent, R.id.handicap_layout);
			
			break;
		case R.id.interest_layout://修改兴趣
			// Reads the raw interest value from the cache, because the view shows interest_str
			// while the picker is given the interest field.
			UserProfileDao df = new UserProfileDao(MyInfoAcitivity.this);
			UserProfileBean profile1 = df.queryUserById(Integer.valueOf(Constants.LOGIN_USER.getId()));

			intent=new Intent(this,InterestActivity.class);
			if(profile1!=null && profile1.getInterest()!= null){
				intent.putExtra("interest", profile1.getInterest());
			}
			startActivityForResult(intent, R.id.interest_layout);			
			
			break;
		case R.id.business_layout:
			intent=new Intent(this,BusinessActivity.class);
			startActivityForResult(intent, R.id.business_layout);			
			break;
		case R.id.declarationGolf_layout:
			intent=new Intent(this,DeclarationGolfActivity.class);
			intent.putExtra("title", getString(R.string.declarationGolf));
			intent.putExtra("content", declarationGolf.getText());
			startActivityForResult(intent, R.id.declarationGolf_layout);
			
			break;

		}
		
	}
	/**
	 * Sent as the ISFLAG extra to each location picker.
	 */
	boolean isFlag=true;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {				
		super.onActivityResult(requestCode, resultCode, data);
		// Starts true. Branches that launch a further activity or handle the avatar set it false,
		// so no update is posted mid-chain.
		boolean toServer=true;
		// Every update carries the token and user id, plus only the field that changed.
		HashMap<String, Object> pageData = new HashMap<String, Object>();
		pageData.put("login_token", Constants.LOGIN_USER.getLogin_token());
		pageData.put("user_id", Constants.LOGIN_USER.getId());
		// A cancelled or failed result posts nothing.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case R.id.nickname_layout:
				pageData.put("nick", data.getStringExtra("content"));
				break;
			case R.id.name_layout:
				pageData.put("name", data.getStringExtra("content"));
				break;
			case R.id.gender_layout:
				pageData.put("gender", data.getIntExtra("gender", 0));
				break;	
			case R.id.country_id_layout:
				CountryBean country = (CountryBean) data.getSerializableExtra("country");
				if (country != null) {
					// Country id "0" resets country, province and city to "0" together.
					if (country.getId().equals("0")) {
						pageData.put("country_id", "0");
						pageData.put("province_id", "0");
						pageData.put("city_id", "0");
						toServer=true;
					} else {
						toServer=false;
						// Any other country continues to the province picker, whose answer arrives
						// under request code Integer.MAX_VALUE.
						Intent inteted = new Intent(this, ProvinceActivity.class);
						inteted.putExtra("ISFLAG", isFlag);
						inteted.putExtra("country", country.getId());
						startActivityForResult(inteted, Integer.MAX_VALUE);
					}
				}
				break;
			case Integer.MAX_VALUE:
				ProvinceBean province = (ProvinceBean) data.getSerializableExtra("province");
				if (province != null) {
					// Unless the province title equals the marker string, country id 1 continues
					// to the city picker and any other country stops here with city "0". The
					// marker string sends the country with province and city both "0".
					if (!province.getTitle().equals("不限")) {
						if (province.getCountry_id() == 1) {
							
							Intent intent = new Intent(this, CityActivity.class);
							intent.putExtra("ISFLAG", isFlag);
							intent.putExtra("country", ""+province.getCountry_id());
							intent.putExtra("province", ""+province.getId());
							// The city answer arrives under Integer.MAX_VALUE-1.
							startActivityForResult(intent, Integer.MAX_VALUE-1);
							toServer=false;
						}else{
							pageData.put("country_id", province.getCountry_id());
							pageData.put("province_id", province.getId());
							pageData.put("city_id", "0");
							toServer=true;
						}
						
					} else {
						pageData.put("country_id", province.getCountry_id());
						pageData.put("province_id", "0");
						pageData.put("city_id", "0");
						toServer=true;
					}					
				}
				break;
			case Integer.MAX_VALUE-1:
				CityBean city = (CityBean) data.getSerializableExtra("city");
				// The map gets location ids only when a city came back, but toServer is true
				// either way.
				if (city != null) {
					pageData.put("country_id", city.getCountry_id());
					pageData.put("province_id", city.getProvince_id());
					pageData.put("city_id", city.getId());
				}
				toServer=true;
				break;
			case R.id.handicap_layout:
				// Integer.MAX_VALUE marks a missing extra, so handicap is added only when the
				// picker supplied one.
				int handicap = data.getIntExtra("handicap", Integer.MAX_VALUE);
				if (Integer.MAX_VALUE!=handicap) {
					pageData.put("handicap",handicap);
				}
				break;
			
			case R.id.interest_layout://修改兴趣
				String interest = data.getStringExtra("interest");
				if (interest != null) {
					pageData.put("interest", interest);
				}
				break;
				
			case R.id.business_layout://修改商务
				BusinessBean business = (BusinessBean) data.getSerializableExtra("business");
				if (business != null) {
					pageData.put("business",business.getId());
				}
				break;
				
			case R.id.declarationGolf_layout:
				pageData.put("self_intro", data.getStringExtra("content"));
				break;
			// Request codes 1, 2 and 3 form the avatar flow: 1 is the gallery result carrying the
			// image Uri, 2 is the camera capture, and 3 is the crop. These go through UploadHead,
			// not UpdateUserProfile.
			case 1:
				toServer=false;
				Uri uri= data.getData();
				startPhotoZoom(uri);
				break;
			case 2:
				toServer=false;
				Uri path = selectHeadPath;
				startPhotoZoom(path);
				break;
			case 3:
				toServer=false;
				if (data != null) {					
					// Sets headPath, or leaves it null when the crop returned no bitmap or the
					// save failed, which leads to the failure toast.
					setPicToView(data);
					if (headPath != null) {
						new UploadHead().execute();
					} else {
						Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			if(toServer){
				new UpdateUserProfile().execute(pageData);
			}
		}
		
	}
	
	/**
	 * Written by setPicToView on the UI thread and read by UploadHead.doInBackground.
	 */
	private String headPath;
	/**
	 * Save picture to imageview.
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {

		Log.d("MyInfoAcitivity", "setPicToView");

		// Cleared first so that a failed save cannot leave an earlier crop's path to be uploaded.
		headPath = null;
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The bitmap is under "data" because startPhotoZoom asked for return-data.
			Bitmap photo = extras.getParcelable("data");
			header_image.setImageBitmap(photo);
			FileOutputStream fout = null;
			try {
				
				// Uses a fixed file name, so each new avatar overwrites the previous one.
				String path = getCacheDir()+File.separator+"head.jpg";
				
				fout = new FileOutputStream(path);
				// Full quality; headPath is set only if compress reports success.
				boolean written = photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.flush();
				fout.close();
				// Nulled after the close so the finally block closes the stream only when an
				// exception came first.
				fout = null;
				if (written) {
					headPath = path;
				}
				
			} catch (Exception e) {
				Log.e("MyInfoAcitivity", "", e);
			} finally {
				if (fout != null) {
					try {
						fout.close();
					} catch (Exception e) {
						Log.e("MyInfoAcitivity", "", e);
					}
				}
			}
		}

	}

	/**
	 * crop photo
	 * 
	 * @param uri
	 *            path of the photo to be cropped.
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the crop activity for a 1:1 selection scaled to 256x256 and returned as a bitmap in
		// the extras under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onSelectPhoto() {
		// Gallery pick whose result, under code 1, carries the chosen image's Uri.
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 1);

	}

	@Override
	public void onSelectAlbums() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// If the file cannot be created, the exception is logged and the camera is not
			// started.
			String path = FileTool.getInstance().createFaceFile("myhead.jpg").getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(path));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intent, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}

	}
	
	/**
	 * Posts one field map; status 0 shows a toast and refetches the profile so the views and cache
	 * pick up the change.
	 */
	private class UpdateUserProfile extends AsyncTask<HashMap<String, Object>, Void, BaseBean>{

		@Override
		protected void onPostExecute(BaseBean result) {
			if(result.getStatus()==0){
				Toast.makeText(getApplicationContext(), R.string.modify_ok, Toast.LENGTH_SHORT).show();
				new GetUserProfile().execute(new UserProfileParam(
		    			Constants.LOGIN_USER.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER
								.getId())));
			}else{
				Toast.makeText(getApplicationContext(), R.string.modify_fail, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected BaseBean doInBackground(HashMap<String, Object>... params) {
			// Only the first map is used.
			return new UserApi().updateProfile(params[0]);
		}
		
	}
	/**
	 * Uploads the file at headPath with the login token and user id, and reports the outcome by
	 * toast.
	 */
	public class UploadHead extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected void onPreExecute() {
			Toast.makeText(getApplicationContext(), R.string.uploading,Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if(result.getStatus()==0){
				Toast.makeText(getApplicationContext(), R.string.upload_success, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected BaseBean doInBackground(Void... params) {			
			AvatarParam avatarParam = new AvatarParam(
					Constants.LOGIN_USER.getLogin_token(), headPath, Integer
							.valueOf(Constants.LOGIN_USER.getId()));
			return new UserApi().avatar(avatarParam);
		}
		
	}

	/**
	 * Posts the birthday as a year-month-day string.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		HashMap<String, Object> pageData = new HashMap<String, Object>();
		pageData.put("login_token", Constants.LOGIN_USER.getLogin_token());
		pageData.put("user_id", Constants.LOGIN_USER.getId());
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		calendar.getTimeInMillis();
		// The month is zero-based, hence +1, the year is written as 2000, and nothing is
		// zero-padded; picking 15 March sends "2000-3-15".
		pageData.put("birthday", String.format("%s-%s-%s", 2000, (monthOfYear+1), dayOfMonth));
		new UpdateUserProfile().execute(pageData);
	}

	/**
	 * On status 0, redraws the views unless the activity is finishing, and always stores the
	 * result so the next onCreate shows it.
	 */
	public class GetUserProfile extends AsyncTask<UserProfileParam, Void, UserProfileBean> {

	    	@Override
	    	protected void onPostExecute(UserProfileBean result) {
	    		if(result.getStatus()==0){
	    			if(!MyInfoAcitivity.this.isFinishing()){
	    				MyInfoAcitivity.this.setUserInfo(result);
	    			}
	    			UserProfileDao dao = new UserProfileDao(getApplicationContext());
	    			dao.insertOrUpdate(result);
	    		}
	    	}
	    	@Override
	    	protected UserProfileBean doInBackground(UserProfileParam... params) {
	    		return new UserApi().profile(params[0]);
	    	}
	    }
}
