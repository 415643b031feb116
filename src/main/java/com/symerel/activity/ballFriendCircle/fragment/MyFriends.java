package com.symerel.activity.ballFriendCircle.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerel.R;
import com.symerel.activity.ballFriendCircle.NearsFriendsActivity;
import com.symerel.activity.ballFriendCircle.inviteFriend.InviteFriendMainActivity;
import com.symerel.activity.ballFriendCircle.myFriend.AddFriendActivity;
import com.symerel.activity.ballFriendCircle.myFriend.MyFriendListActivity;
import com.symerel.activity.ballFriendCircle.systemMes.FriendMessageActivity;
import com.symerel.activity.ballFriendCircle.systemMes.SystemMessageActivity;

/**
 * 我的好友: the friend circle's tab of friends. Each row opens its screen: the friend list, adding
 * a friend by phone, friend and system messages, nearby golfers and inviting friends; the back
 * arrow closes the circle.
 */
public class MyFriends extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.myfriends, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int[] rows = { R.id.iv_left, R.id.myFriendLay, R.id.addFriendLay, R.id.addFriendMes, R.id.sysMes,
				R.id.nearsFriendLay, R.id.inviteFriendLay };
		for (int id : rows) {
			getView().findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			getActivity().finish();
			break;
		case R.id.myFriendLay:
			startActivity(new Intent(getActivity(), MyFriendListActivity.class));
			break;
		case R.id.addFriendLay:
			startActivity(new Intent(getActivity(), AddFriendActivity.class));
			break;
		case R.id.addFriendMes:
			startActivity(new Intent(getActivity(), FriendMessageActivity.class));
			break;
		case R.id.sysMes:
			startActivity(new Intent(getActivity(), SystemMessageActivity.class));
			break;
		case R.id.nearsFriendLay:
			startActivity(new Intent(getActivity(), NearsFriendsActivity.class));
			break;
		case R.id.inviteFriendLay:
			startActivity(new Intent(getActivity(), InviteFriendMainActivity.class));
			break;
		}
	}
}
