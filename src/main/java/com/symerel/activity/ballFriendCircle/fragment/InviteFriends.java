/*
 * Menu fragment for the friend circle: it inflates the selectfriends layout, routes five rows to
 * their screens and makes the back arrow finish the host activity.
 */
package com.symerel.activity.ballFriendCircle.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerel.R;
import com.symerel.activity.ballFriendCircle.inviteFriend.InviteFriendDetailActivity;
import com.symerel.activity.ballFriendCircle.inviteFriend.InviteHistoryActivity;
import com.symerel.activity.ballFriendCircle.inviteFriend.SelectFriendDetailActivity;
import com.symerel.activity.ballFriendCircle.systemMes.FriendMessageActivity;
import com.symerel.activity.ballFriendCircle.systemMes.SystemMessageActivity;

public class InviteFriends extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.selectfriends, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Listeners are attached here rather than in onCreateView because getView returns the
		// inflated root only after onCreateView has returned.
		getView().findViewById(R.id.selectFriendLay).setOnClickListener(this);
		
		getView().findViewById(R.id.inviteFriendLay)
				.setOnClickListener(this);
		getView().findViewById(R.id.inviteHistoryLay)
				.setOnClickListener(this);
		getView().findViewById(R.id.addFriendMes)
		.setOnClickListener(this);
		getView().findViewById(R.id.sysMes)
		.setOnClickListener(this);
		
		// The back arrow closes the whole host activity, not just this fragment.
		getView().findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each row opens its own screen with a plain intent; ids not listed fall through to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.inviteFriendLay:

			Intent inviteIntent = new Intent(getActivity(),
					InviteFriendDetailActivity.class);
			startActivity(inviteIntent);

			break;
		case R.id.selectFriendLay:


			Intent selectIntent = new Intent(getActivity(),
					SelectFriendDetailActivity.class);
			startActivity(selectIntent);

			break;
		case R.id.inviteHistoryLay:

			Intent historyIntent = new Intent(getActivity(),
					InviteHistoryActivity.class);
			startActivity(historyIntent);

			break;
		case R.id.addFriendMes:

			startActivity(new Intent(getActivity(),FriendMessageActivity.class));
			break;

		case R.id.sysMes:
			startActivity(new Intent(getActivity(),SystemMessageActivity.class));

			break;
		default:
			break;
		}
	}

}
