/*
 * Int codes 0 to 3 for the four chat kinds: plain, qun, group and activity.
 */
package com.symerel.android.common.entity;

public class ChatMessageGroup {
	public final static int CHATMESSAGE =0;
	public final static int QUN_CHATMESSAGE =1;
	public final static int GROUP_CHATMESSAGE =2;
	public final static int ACT_CHATMESSAGE =3;
}
