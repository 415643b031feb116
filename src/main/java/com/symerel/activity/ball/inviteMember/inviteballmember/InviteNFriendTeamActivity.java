/*
 * Builds the invite-friends screen from the phone's contacts and then replaces it with a list from
 * the server. The phone contacts are read into contactList, each gets a sort letter from the
 * pinyin of its name, and the list is sorted and handed to InviteNContactSortAdapter along with
 * the team id. GetMemberList then calls TeamApi.inviteFriend for the team, and on status 0 swaps
 * the contents of contactList for the returned items. Every change to the filter box runs
 * filterData, which matches names by substring or pinyin prefix and pushes the result to the
 * adapter. contactList is the shared state read by all of these steps.
 */
package com.symerel.activity.ball.inviteMember.inviteballmember;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.CharacterParser;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.android.common.entity.ListBookBean;
import com.symerel.android.common.params.TeamIdParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 从手机中真实读取。加入部分AlphNClick边栏监听事件
 */
public class InviteNFriendTeamActivity extends BaseActivity {
	Context mContext = null;
	/**
	 * Comes from the "TEAM" intent extra; onCreate and GetMemberList both call getIntId on it, so
	 * the extra must be present.
	 */
	private TeamInfoBean tib ;
	
	/**
	 * The index constants below depend on this column order (name 0, number 1, photo id 2, contact
	 * id 3).
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };

	/** 联系人显示名称 **/
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	/** 电话号码 **/
	private static final int PHONES_NUMBER_INDEX = 1;

	/** 头像ID **/
	private static final int PHONES_PHOTO_ID_INDEX = 2;

	/** 联系人的ID **/

	private static final int PHONES_CONTACT_ID_INDEX = 3;

	/** 联系人列表 **/

	private List<BooksBean> contactList = new ArrayList<BooksBean>();

	ListView mListView = null;

	// 联系人列表适配器
	InviteNContactSortAdapter myAdapter = null;

	/** 联系人提示词框 **/
	private TextView dialog;
	/** 按拼音排序的比较器 **/

	private InviteNContactPinyinComparator pinyinComparator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTitle(getString(R.string.inviteMember));
		addContentView(R.layout.address_activity_main);
		mContext = this;

		// Must be read before the adapter is built, because the adapter takes the team id.
		tib=(TeamInfoBean) this.getIntent().getSerializableExtra("TEAM");
		
		mListView = (ListView) findViewById(R.id.country_lvcountry);
		// Runs after mContext is set, since it gets the ContentResolver through it.
		getPhoneContacts();

		// characterParser and pinyinComparator must exist before filledData and the sort below,
		// and before GetMemberList finishes, because all of them use these objects.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new InviteNContactPinyinComparator();
		// Sets sort letters on the beans in place; the returned list is the same object, so the
		// return value is not needed.
		filledData(contactList);
		// 根据a-z进行排序源数据
		Collections.sort(contactList, pinyinComparator);
		myAdapter = new InviteNContactSortAdapter(this, contactList,tib.getIntId());
		mListView.setAdapter(myAdapter);
		// Started only after myAdapter exists, because onPostExecute notifies it.
		new GetMemberList().execute();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		//隐藏滑动条
		sideBar.setVisibility(View.GONE);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = myAdapter.getPositionForSection(s.charAt(0));
				// -1 means no row has that letter, so the list is not moved.
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}


	/**
	 * Encodes each contact as a two-element array, so one contact named "A" with number "123"
	 * gives [["A","123"]].
	 */
	private String getParamStr() {
		JSONArray ja = new JSONArray();
		JSONArray mA;
		for (int i = 0; i < contactList.size(); i++) {
			mA = new JSONArray();
			mA.put(contactList.get(i).getName());
			String t = contactList.get(i).getCell_phone_number();
			mA.put(t);
			ja.put(mA);
		}

		return ja.toString();
	}



	/**
	 * Each row of Phone.CONTENT_URI is one phone number, so a contact with two numbers becomes two
	 * beans.
	 */
	private void getPhoneContacts() {
		ContentResolver resolver = mContext.getContentResolver();

		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);

		// A null cursor leaves contactList unchanged.
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				// 得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// Trims the number and then strips hyphens and spaces, so "12-34 56" becomes
				// "123456".
				phoneNumber = phoneNumber.trim().replace("-","").replace(" "
						, "");

				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);

				// 得到联系人ID
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

				// 得到联系人头像ID
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (photoid > 0) {
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactid);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					BitmapFactory.decodeStream(input);
					// openContactPhotoInputStream can return null, so the stream is closed only
					// when it exists, and any close error is ignored.
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
						}
					}
				} else {
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
				}
				
				BooksBean conBean = new BooksBean();
				conBean.setName(contactName);
				conBean.setCell_phone_number(phoneNumber);
				contactList.add(conBean);			
			}
			phoneCursor.close();
		}		
	}
	
	/**
	 * Reads the SIM provider with the same projection. Unlike the phone path, it keeps numbers
	 * exactly as stored.
	 */
	private void getSIMContacts() {
		ContentResolver resolver = mContext.getContentResolver();
		// 获取Sims卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null,
				null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				// 得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);
				BooksBean conBean = new BooksBean();
				conBean.setName(contactName);
				conBean.setCell_phone_number(phoneNumber);
				contactList.add(conBean);
			}

			phoneCursor.close();
		}
	}

	/** 右侧边栏导航区域 **/

	private SideBar sideBar;

	/** 汉字转换成拼音的类 **/
	private CharacterParser characterParser;

	/**
	 * 为ListView填充数据
	 */
	private List<BooksBean> filledData(List<BooksBean> date) {
		List<BooksBean> mSortList = new ArrayList<BooksBean>();

		// The first character of the pinyin decides the letter. If getSelling returns "zhang", the
		// letter is "Z"; if it returns "1abc", the letter is "#". getSelling must return at least
		// one character, because substring(0, 1) throws on an empty string.
		for (int i = 0; i < date.size(); i++) {
			BooksBean tmb = date.get(i);
			tmb.setName(date.get(i).getName());

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				tmb.setSortLetters(sortString.toUpperCase());
			} else {
				tmb.setSortLetters("#");
			}
		}
		return date;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		// An empty filter reuses contactList itself, so the sort below reorders contactList in
		// place. A non-empty filter builds a new list. Matching is case-sensitive: the filter "zh"
		// matches a name whose pinyin starts with "zh".
		List<BooksBean> filterDateList = new ArrayList<BooksBean>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = contactList;
		} else {
			filterDateList.clear();
			for (BooksBean bean : contactList) {
				String name = bean.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(bean);
				}
			}
		}

		// 根据a-z进行排序
		if (filterDateList != null && pinyinComparator != null) {
			Collections.sort(filterDateList, pinyinComparator);
			// The adapter switches to the filtered or full list and is refreshed.
			myAdapter.updateListView(filterDateList);
		}
	}

	/** 输入框 **/
	private ClearEditText mClearEditText;

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {

	}
	/**
	 * Fetches the invite list for the team with the logged-in user's token, on a background
	 * thread.
	 */
	class GetMemberList extends AsyncTask<Void, Void, ListBookBean>{

		@Override
		protected ListBookBean doInBackground(Void... arg0) {
			TeamIdParam p=new TeamIdParam(Constants.LOGIN_USER.getLogin_token());
			p.setTeam_id(tib.getIntId())	;
			ListBookBean result=new TeamApi().inviteFriend(p);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(ListBookBean result) {
			// A non-zero status leaves the phone contacts on screen.
			if(result.getStatus()==0){
				List<BooksBean> bbs = result.getItems();
				if (bbs == null) {
					bbs = new ArrayList<BooksBean>();
				}
				// Sort letters are assigned only when there are items; an empty reply still clears
				// the list below.
				if(bbs!=null && bbs.size()>0){
					filledData(bbs);
				}
				Collections.sort(bbs, pinyinComparator);
				
				// Clearing and refilling keeps the same list object that filterData reads and that
				// was given to the adapter, rather than replacing it.
				contactList.clear();
				contactList.addAll(bbs);
				myAdapter.notifyDataSetChanged();
			}
		}
		
	}
}
