/*
 * Loads a page of posts through TaskOperat in the background and then applies it to the adapter.
 * cmd 0 replaces the list and any other value appends to it. The list footer hint is updated from
 * whether the adapter is empty.
 */
package com.symerel.activity.space;

import android.os.AsyncTask;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.android.common.entity.ListSpaceBean;

public class SpaceGetDataTask extends AsyncTask<Void, Void, ListSpaceBean> {
	private TaskOperat taskOperat;
	private int cmd;
	private SpaceAdapter mAdapter;
	private XListView mListView;


	public SpaceGetDataTask(TaskOperat taskOperat,int cmd,SpaceAdapter mAdapter,XListView mListView){
		this.taskOperat = taskOperat;
		this.cmd = cmd;
		this.mAdapter = mAdapter;
		this.mListView = mListView;
		
	}

	@Override
	protected ListSpaceBean doInBackground(Void... params) {
		return taskOperat.getListSpaceBean(cmd);
	}

	@Override
	protected void onPostExecute(ListSpaceBean result) {
		// Data is applied only when the status is 0 and the view is not finishing; otherwise the
		// adapter is left unchanged.
		if (result.getStatus() == 0 && !taskOperat.viewFinishing()) {
			if (cmd == 0)
				mAdapter.spacesClear();
			mAdapter.addData(result.getItems());
			mAdapter.notifyDataSetChanged();
		}
		// Called whatever the result, so the caller can end its loading state.
		taskOperat.taskFinish();
		if (mAdapter.getSpaceItems().isEmpty()) {
			mListView.getmHintView().setText(R.string.no_post);
		} else {
			mListView.getmHintView().setText(R.string.footer_hint_load_normal);
		}
	}
	
	public interface TaskOperat{
		ListSpaceBean getListSpaceBean(int cmd);
		boolean viewFinishing();
		void taskFinish();
	}
}
