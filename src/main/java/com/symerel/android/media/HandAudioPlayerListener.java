/*
 * Relays AudioPlayerListener callbacks through an AppHandler, so the wrapped listener receives
 * them in handleMessage instead of on the thread that fired them, such as AudioPlayerService's
 * download or progress threads. Each callback becomes a message with a code in what, the url in
 * obj and int values in arg1 and arg2, and handleMessage unpacks it by code. A callback is dropped
 * when no listener is set at send time, and also when the listener has been cleared by delivery
 * time.
 */
package com.symerel.android.media;

import android.os.Message;

import com.symerel.android.media.AudioPlayerService.AudioPlayerListener;
import com.symerel.android.util.AppHandler;
import com.symerel.android.util.AppHandler.HandleMessage;

public class HandAudioPlayerListener implements AudioPlayerListener, HandleMessage {

    private AudioPlayerListener listener;

    /**
     * Created with this object as its target, so every message sent here comes back to
     * handleMessage below.
     */
    private AppHandler handler = new AppHandler(this);

    /**
     * Each callback has its own code; the codes are used only between the send methods and
     * handleMessage.
     */
    private static final int ONPLAYCOMPLETION = 1;

    private static final int ONPALYERROR = 2;

    private static final int ONPLAYSTARTED = 3;

    private static final int ONPLAYSTOPED = 4;

    private static final int ONPLAYPREPARE = 5;

    private static final int ONPLAYPROCESS = 6;

    public HandAudioPlayerListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayCompletion(String url) {
        if (listener != null) {
            handler.sendMessage(handler.obtainMessage(ONPLAYCOMPLETION, url));
        }
    }

    @Override
    public void onPalyError(String url, int what) {
        if (listener != null) {
            // The error code travels in arg1 and the url in obj, with arg2 set to 0.
            handler.sendMessage(handler.obtainMessage(ONPALYERROR, what, 0, url));
        }
    }

    @Override
    public void onPlayStarted(String url) {
        if (listener != null) {
            handler.sendMessage(handler.obtainMessage(ONPLAYSTARTED, url));
        }
    }

    @Override
    public void onPlayStoped(String url) {
        if (listener != null) {
            handler.sendMessage(handler.obtainMessage(ONPLAYSTOPED, url));
        }
    }

    @Override
    public void onPlayPrepare(String url) {
        if (listener != null) {
            handler.sendMessage(handler.obtainMessage(ONPLAYPREPARE, url));
        }

    }

    @Override
    public void onPlayProcess(int currentPosition, int total) {
        if (listener != null) {
            // Position goes in arg1 and total in arg2; no obj is attached.
            handler.sendMessage(handler.obtainMessage(ONPLAYPROCESS, currentPosition, total));
        }

    }

    // Delivers the callbacks to the wrapped listener on the handler's thread
    @Override
    public void handleMessage(Message msg) {
        // Reads the field once, so a concurrent setListener(null) cannot clear it between the
        // check and the call.
        AudioPlayerListener listener = this.listener;
        if (listener == null) {
            return;
        }
        // Messages with any other code are ignored.
        switch (msg.what) {
            case ONPLAYCOMPLETION:
                listener.onPlayCompletion((String) msg.obj);
                break;
            case ONPALYERROR:
                listener.onPalyError((String) msg.obj, msg.arg1);
                break;
            case ONPLAYSTARTED:
                listener.onPlayStarted((String) msg.obj);
                break;
            case ONPLAYSTOPED:
                listener.onPlayStoped((String) msg.obj);
                break;
            case ONPLAYPREPARE:
                listener.onPlayPrepare((String) msg.obj);
                break;
            case ONPLAYPROCESS:
                listener.onPlayProcess(msg.arg1, msg.arg2);
        }

    }

}
