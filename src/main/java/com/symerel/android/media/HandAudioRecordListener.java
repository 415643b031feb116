/*
 * Re-delivers audio recording callbacks as AppHandler messages, so the wrapped listener receives
 * them from handleMessage rather than from the thread that reported them. Each callback packs its
 * arguments into a Message under its own code, and handleMessage decodes that code back into the
 * matching listener call. A callback is dropped when no listener is set at send time. The listener
 * is checked again on delivery, because setListener may clear or swap it while a message is
 * queued.
 */
package com.symerel.android.media;

import android.os.Message;

import com.symerel.android.util.AppHandler;

public class HandAudioRecordListener implements AudioRecordService.AudioRecordListener,
		AppHandler.HandleMessage {
	private static final int ONCANCEL = 1;
	private static final int ONERROR = 2;
	private static final int ONSTARTED = 3;
	private static final int ONSTOPED = 4;
	private static final int ONPROCESS = 5;

	private AudioRecordService.AudioRecordListener listener;
	private AppHandler handler = new AppHandler(this);

	public HandAudioRecordListener(AudioRecordService.AudioRecordListener listener) {
		this.listener = listener;
	}

	public AudioRecordService.AudioRecordListener getListener() {
		return listener;
	}

	public void setListener(AudioRecordService.AudioRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public void onRecordCancel(String path) {
		if (listener != null) {
			handler.sendMessage(handler.obtainMessage(ONCANCEL, path));
		}
	}

	@Override
	public void onRecordError(int what) {
		if (listener != null) {
			// The error code is boxed into obj and unboxed again in handleMessage.
			handler.sendMessage(handler.obtainMessage(ONERROR, Integer.valueOf(what)));
		}
	}

	@Override
	public void onRecordStarted(String path) {
		if (listener != null) {
			handler.sendMessage(handler.obtainMessage(ONSTARTED, path));
		}
	}

	@Override
	public void onRecordStoped(String path) {
		if (listener != null) {
			handler.sendMessage(handler.obtainMessage(ONSTOPED, path));
		}
	}

	@Override
	public void onRecordProcess(int precent, int maxDB) {
		if (listener != null) {
			// Both ints travel in arg1 and arg2, so no object is allocated for progress updates.
			handler.sendMessage(handler.obtainMessage(ONPROCESS, precent, maxDB));
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// The field is read once, so the null check and the call below use the same listener even
		// if setListener runs in between.
		AudioRecordService.AudioRecordListener listener = this.listener;
		if (listener == null) {
			return;
		}
		switch (msg.what) {
		case ONCANCEL:
			listener.onRecordCancel((String) msg.obj);
			break;
		case ONERROR:
			listener.onRecordError((Integer) msg.obj);
			break;
		case ONSTARTED:
			listener.onRecordStarted((String) msg.obj);
			break;
		case ONSTOPED:
			listener.onRecordStoped((String) msg.obj);
			break;
		case ONPROCESS:
			listener.onRecordProcess(msg.arg1, msg.arg2);
			break;
		default:
			break;
		}

	}
}
