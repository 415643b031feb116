/*
 * Shows the logged-in user's system messages in a list and lets the user clear them all. When the
 * host activity is created, init wires up the views and then getSystemMes starts one
 * AyncSysMessage fetch, whose result replaces `list` and builds a fresh adapter. Clearing goes
 * through a popup, then a plain MyThread calls the server and posts code 0 or 1 to mHandler, which
 * shows a toast on the main thread and empties the adapter on success. init must run before the
 * fetch completes, because notifyDataList uses mListView.
 */
package com.symerel.activity.ballFriendCircle.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.ballFriendCircle.systemMes.FriendMessageActivity;
import com.symerel.activity.ballFriendCircle.systemMes.SystemMesListAdapter;
import com.symerel.android.api.MessageApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListSysMessageBean;
import com.symerel.android.common.entity.SysMessageBean;
import com.symerel.android.common.params.SysMessageParam;
import com.symerel.android.common.params.UserParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SysMessage extends Fragment {
	private ListView mListView;
	private List<SysMessageBean> list = new ArrayList<SysMessageBean>();
	private SystemMesListAdapter adapter;
	private Context cxt;
	/**
	 * Receives results from MyThread: what 0 means the server cleared the messages, and what 1
	 * means a non-zero status or an exception. The no-argument Handler binds to the looper of the
	 * thread that constructs the fragment, so the toasts and adapter updates run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(),
						getActivity().getResources().getString(R.string.delSuccess),
						Toast.LENGTH_SHORT).show();
				// adapter exists only after a successful fetch, so a clear that finishes first
				// only shows the toast. The adapter is given an empty list instead of fetching
				// again.
				if (adapter != null) {
					adapter.setLt(new ArrayList<SysMessageBean>());
					adapter.notifyDataSetChanged();
				}
				break;

			case 1:
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.delFail), Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		};
	};

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are reachable through getView() only after onCreateView has run, which is why
		// init is called here and before the fetch.
		init();
		getSystemMes();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sysmessage, container, false);
		return view;
	}

	private void getSystemMes() {
		// A single request is made with the fixed arguments 0 and 10, and nothing here asks for
		// more. Integer.valueOf throws NumberFormatException if the stored id is not numeric.
		SysMessageParam smp = new SysMessageParam(Constants.LOGIN_USER
				.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER.getId()),
				0, 10);
		new AyncSysMessage().execute(smp);
	}

	private void init() {
		cxt = getActivity();
		list = new ArrayList<SysMessageBean>();
		mListView = (ListView) getView().findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
		// The clear button only opens the popup; messages are removed only when its first button
		// is chosen.
		getView().findViewById(R.id.clear).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showMoreWindow();
					}
				});
		getView().findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});

		getView().findViewById(R.id.headerLay).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),FriendMessageActivity.class);
				startActivity(mIntent);				
			}
		});
	}

	/**
	 * A new adapter is built because onPostExecute replaces the `list` reference, so the previous
	 * adapter would still point at the old list.
	 */
	private void notifyDataList() {
		ImageLoader loader = ImageLoader.getInstance(cxt);
		adapter = new SystemMesListAdapter(list, cxt, loader);
		mListView.setAdapter(adapter);
	}

	private class AyncSysMessage extends AsyncTask<SysMessageParam, Void, ListSysMessageBean> {

		@Override
		protected void onPostExecute(ListSysMessageBean result) {
			// A null result is ignored without feedback. Status 0 shows the items; any other
			// status toasts the server's errmsg.
			if (result != null) {
				if (result.getStatus() == 0) {
					list = result.getItems();
					notifyDataList();
				} else {
					Toast.makeText(getActivity(), result.getErrmsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected ListSysMessageBean doInBackground(SysMessageParam... params) {
			MessageApi api = new MessageApi();
			// Runs off the main thread, so the network call does not block the UI.
			return api.getSysMessage(params[0]);
		}
	}

	public void showMoreWindow() {
		// The order of these labels matches the callbacks below: index 0 is the first button
		// (clear) and index 1 is the second (cancel, which does nothing).
		String[] value = { getString(R.string.clearAll),
				getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener smp = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onSecondBtnClick() {
			}

			@Override
			public void onForthBtnClick() {
			}

			@Override
			public void onFirstBtnClick() {
				clearAll();
			}

			@Override
			public void onFiveBtnClick() {				
			}
		};
		new PopupCommonView(getActivity(), smp, value);
	}

	protected void clearAll() {
		// The server call runs on a plain thread, so it cannot touch views; results return only
		// through mHandler.
		MyThread mt = new MyThread();
		mt.start();
	}

	class MyThread extends Thread {
		public void run() {
			super.run();
			BaseBean result = null;
			try {
				UserParam up = new UserParam(Constants.LOGIN_USER.getIntId(),
						Constants.LOGIN_USER.getLogin_token());
				result = new MessageApi().clearallMessage(up);
				// A null result throws here; the catch turns that into the same failure message 1.
				if (result.getStatus() == 0) {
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
}
