/*
 * A chat message that also records which side of the chat list it is drawn on, as a view type and
 * the matching layout resource.
 */
package com.symerel.activity.im;

import com.symerel.android.common.entity.ChatMessageBean;

public class UIChatMessage extends ChatMessageBean {

	private static final long serialVersionUID = 1L;
	public static final int TXT_LAYOUT_LEFT = 0, TXT_LAYOUT_RIGHT = 1;

	private int uiType;
	private int ui_layout;

	public int getUiType() {
		return uiType;
	}

	public void setUiType(int uiType) {
		this.uiType = uiType;
	}

	public int getUi_layout() {
		return ui_layout;
	}

	public void setUi_layout(int ui_layout) {
		this.ui_layout = ui_layout;
	}

}
