/*
 * No-op implementation of all six ShareCommonPopupListener3 callbacks, so a subclass overrides
 * only the buttons it handles.
 */
package com.symerel.dialog;

public class AbsShareCommonPopupListener3 implements
		PopupCommonView3.ShareCommonPopupListener3 {

	@Override
	public void onFirstBtnClick() {

	}

	@Override
	public void onSecondBtnClick() {

	}

	@Override
	public void onThirdBtnClick() {

	}

	@Override
	public void onForthBtnClick() {

	}

	@Override
	public void onFiveBtnClick() {

	}

	@Override
	public void onSixBtnClick() {

	}

}
