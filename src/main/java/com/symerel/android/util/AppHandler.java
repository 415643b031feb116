/*
 * Handler that forwards every message it receives to the HandleMessage callback given at
 * construction; with a null callback messages are dropped.
 */
package com.symerel.android.util;

import android.os.Handler;
import android.os.Message;

public class AppHandler extends Handler{

	private HandleMessage handleMessage;
	
	public AppHandler(HandleMessage handleMessage){
		this.handleMessage = handleMessage;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(handleMessage !=null){
			handleMessage.handleMessage(msg);
		}
		
	}
	
	public interface HandleMessage{
		void handleMessage(Message msg);
	}

}
