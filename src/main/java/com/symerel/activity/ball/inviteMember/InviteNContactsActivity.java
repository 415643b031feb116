package com.symerel.activity.ball.inviteMember;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.activity.ball.inviteMember.inviteballmember.InviteNContactSortAdapter;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.android.common.params.InviteParam;
import com.symerel.http.provider.Constants;

import java.util.List;

/**
 * 从通讯录邀请：the phone's contacts sorted by pinyin, with the A-Z side bar and a search field;
 * tapping one invites that number to register.
 */
public class InviteNContactsActivity extends BaseActivity {

	private List<BooksBean> contactList;
	private InviteNContactSortAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.invitebook));
		addContentView(R.layout.address_activity_main);
		contactList = ContactsActivity.getPhoneContacts(this);
		myAdapter = newAdapter(contactList);
		final ListView mListView = (ListView) findViewById(R.id.country_lvcountry);
		mListView.setAdapter(myAdapter);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = myAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		((ClearEditText) findViewById(R.id.filter_edit)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				myAdapter.updateListView(ContactsActivity.filter(contactList, s.toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** The rows of the contacts; a tap on one invites it to register. */
	protected InviteNContactSortAdapter newAdapter(List<BooksBean> contacts) {
		return new InviteNContactSortAdapter(this, contacts, 0) {
			@Override
			protected BaseBean invite(BooksBean book) {
				InviteParam param = new InviteParam(Constants.LOGIN_USER.getLogin_token());
				param.setArea_code(book.getArea_code());
				param.setPhone_number(book.getCell_phone_number());
				return new UserApi().inviteFriend(param);
			}
		};
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}
}
