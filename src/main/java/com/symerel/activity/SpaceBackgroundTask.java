/*
 * An AsyncTask that takes SpaceBackgroundParam arguments, reports no progress and is typed to
 * yield a SpaceBackgroundBean from its background step.
 */
package com.symerel.activity;

import android.os.AsyncTask;

import com.symerel.android.common.entity.SpaceBackgroundBean;
import com.symerel.android.common.params.SpaceBackgroundParam;

public class SpaceBackgroundTask extends AsyncTask<SpaceBackgroundParam, Void, SpaceBackgroundBean> {


	@Override
	protected SpaceBackgroundBean doInBackground(SpaceBackgroundParam... params) {
		return null;
	}
}
