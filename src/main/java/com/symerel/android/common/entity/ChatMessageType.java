/*
 * Int codes 1 to 5 for message content types; 0 matches none of them.
 */
package com.symerel.android.common.entity;

public class ChatMessageType {
	public final static int TXT_TYPE =1;
	public final static int PIC_TYPE =2;
	public final static int AUDIO_TYPE =3;
	public final static int VIDEO_TYPE =4;
	public final static int FILE_TYPE =5;
}
