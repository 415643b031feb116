package com.symerel.activity.qun.newgame.guest;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.CharacterParser;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.activity.ball.inviteMember.ContactsActivity;
import com.symerel.activity.ball.inviteMember.inviteballmember.InviteNContactPinyinComparator;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.android.common.entity.ListBookBean;
import com.symerel.android.common.params.BookJoinParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 邀请嘉宾：the people the user may invite into the game ("MATCHID"), sorted by pinyin, with the
 * A-Z side bar and a search field; each row's button invites that person as a guest.
 */
public class InviteQunGuestMainActivity extends BaseActivity {

	private List<BooksBean> contactList = new ArrayList<BooksBean>();
	private InviteNGuestSortAdapter myAdapter;
	private int matchId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.inviteGuest));
		addContentView(R.layout.address_activity_main);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		// The phone's contacts show at once; the server's list then replaces them.
		contactList.addAll(ContactsActivity.getPhoneContacts(this));
		myAdapter = new InviteNGuestSortAdapter(this, contactList, matchId);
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
		new GetBooks().execute();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	private class GetBooks extends AsyncTask<Void, Void, ListBookBean> {
		@Override
		protected ListBookBean doInBackground(Void... params) {
			BookJoinParam param = new BookJoinParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new GroupApi().friendsBooks(param);
		}

		@Override
		protected void onPostExecute(ListBookBean result) {
			if (result.getStatus() == 0 && result.getItems() != null) {
				for (BooksBean book : result.getItems()) {
					String pinyin = CharacterParser.getInstance().getSelling(book.getName());
					String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
					book.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
				}
				Collections.sort(result.getItems(), new InviteNContactPinyinComparator());
				contactList.clear();
				contactList.addAll(result.getItems());
				String term = ((ClearEditText) findViewById(R.id.filter_edit)).getText().toString();
				myAdapter.updateListView(term.length() == 0 ? contactList : ContactsActivity.filter(contactList, term));
			}
		}
	}
}
