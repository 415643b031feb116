package com.symerel.activity.ball.inviteMember;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.CharacterParser;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.activity.ball.inviteMember.inviteballmember.InviteNContactPinyinComparator;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.dto.ContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机通讯录：the phone's contacts sorted by pinyin, with the A-Z side bar and a search field.
 * Tapping one hands it back to the caller as "Contact" (a ContactBean).
 */
public class ContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };

	private List<BooksBean> contactList;
	private List<BooksBean> shown;
	private ListView mListView;
	private Adapter adapter = new Adapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.contacts));
		addContentView(R.layout.address_activity_main);
		contactList = getPhoneContacts(this);
		shown = contactList;
		mListView = (ListView) findViewById(R.id.country_lvcountry);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = getPositionForSection(shown, s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		((ClearEditText) findViewById(R.id.filter_edit)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown = filter(contactList, s.toString());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * The phone's contacts, one for each number, with their sort letters, sorted A to Z and then
	 * "#". Dashes and spaces are taken out of the numbers; rows without a number are skipped.
	 */
	public static List<BooksBean> getPhoneContacts(Context context) {
		List<BooksBean> list = new ArrayList<BooksBean>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (TextUtils.isEmpty(number)) {
					continue;
				}
				BooksBean book = new BooksBean();
				book.setName(TextUtils.isEmpty(cursor.getString(0)) ? number : cursor.getString(0));
				book.setCell_phone_number(number.trim().replace("-", "").replace(" ", ""));
				String pinyin = CharacterParser.getInstance().getSelling(book.getName());
				String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
				book.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
				list.add(book);
			}
			cursor.close();
		}
		Collections.sort(list, new InviteNContactPinyinComparator());
		return list;
	}

	/**
	 * The people whose name holds the text or whose pinyin starts with it; all of them for no text.
	 */
	public static List<BooksBean> filter(List<BooksBean> list, String text) {
		if (TextUtils.isEmpty(text)) {
			return list;
		}
		List<BooksBean> out = new ArrayList<BooksBean>();
		for (BooksBean book : list) {
			if (book.getName().contains(text)
					|| CharacterParser.getInstance().getSelling(book.getName()).startsWith(text)) {
				out.add(book);
			}
		}
		return out;
	}

	/** The first row whose sort letter is section, or -1 when there is none. */
	public static int getPositionForSection(List<BooksBean> list, int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BooksBean book = shown.get(position);
		Intent data = new Intent();
		data.putExtra("Contact", new ContactBean(book.getName(), book.getCell_phone_number()));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	private class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public Object getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ContactsActivity.this).inflate(R.layout.invite_book_friend_item, parent, false);
			}
			BooksBean book = shown.get(position);
			TextView letter = (TextView) convertView.findViewById(R.id.catalog);
			// The letter shows only on the first row of its section.
			letter.setVisibility(position == getPositionForSection(shown, book.getSortLetters().charAt(0))
					? View.VISIBLE : View.GONE);
			letter.setText(book.getSortLetters());
			((TextView) convertView.findViewById(R.id.title)).setText(book.getName());
			((TextView) convertView.findViewById(R.id.mobile)).setText(book.getCell_phone_number());
			return convertView;
		}
	}
}
