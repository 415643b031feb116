/*
 * Hosts a tabbed screen. onCreate places a Main fragment into realtabcontent, and Main builds a
 * FragmentTabHost with four tabs tagged "1" to "4". The tabs host Square, Participate, Publish and
 * BallMessage. Each tab's indicator comes from IconIndicatorStrategy, and each tab receives Main's
 * arguments or an empty Bundle.
 */
package com.symerel.activity.appointment.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v13.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.symerel.R;

public class LocalDatingFragmentActivity extends Activity {

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.circlefragment);
		super.onCreate(savedInstanceState);
		Fragment newFragment = new Main();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// replace rather than add keeps a single fragment in the container.
		transaction.replace(R.id.realtabcontent, newFragment);
		transaction.commit();
	}

	public static class Main extends Fragment {
		private FragmentTabHost mTabHost;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.circle_tabs, container, false);
			mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
			// setup must run before any addTab; tab fragments are placed in the tabcontent
			// container of circle_tabs.
			mTabHost.setup(getActivity(), getFragmentManager(),android.R.id.tabcontent);
			TabHost.TabSpec TabPhotos = mTabHost.newTabSpec("1");
			View t1 = new IconIndicatorStrategy(getActivity(), R.drawable.discover, R.string.ballSqure).getView();
			// The view tag matches the tab spec tag.
			t1.setTag("1");
			TabPhotos.setIndicator(t1);

			// Main is created in onCreate without arguments, so here each tab gets an empty
			// Bundle.
			mTabHost.addTab(TabPhotos, Square.class,getArguments() != null ? getArguments() : new Bundle());

			TabHost.TabSpec TabSongs = mTabHost.newTabSpec("2");
			View t2 = new IconIndicatorStrategy(getActivity(), R.drawable.actor, R.string.actor).getView();
			t2.setTag("2");
			TabSongs.setIndicator(t2);
			mTabHost.addTab(TabSongs, Participate.class,getArguments() != null ? getArguments() : new Bundle());

			TabHost.TabSpec TabVideos = mTabHost.newTabSpec("3");
			View t3 = new IconIndicatorStrategy(getActivity(), R.drawable.publish, R.string.publish).getView();
			t3.setTag("3");
			TabVideos.setIndicator(t3);
			mTabHost.addTab(TabVideos, Publish.class,getArguments() != null ? getArguments() : new Bundle());
			
			TabHost.TabSpec TabMessage = mTabHost.newTabSpec("4");
			View t4 = new IconIndicatorStrategy(getActivity(), R.drawable.message, R.string.message).getView();
			t4.setTag("4");
			TabMessage.setIndicator(t4);
			// The fourth tab shows the session list.
			mTabHost.addTab(TabMessage, BallMessage.class,getArguments() != null ? getArguments() : new Bundle());
			return view;
		}
	}

}
