/*
 * A press-and-hold button that reports a record-style gesture to an AudioListener. A press calls
 * onStarted. Moving the finger across a horizontal line at two thirds of screen_height calls
 * onChanging. A release or cancel calls onStoped when the finger is below that line, and
 * onCanceled otherwise. The caller must set screen_height before touches arrive, because isPos
 * compares raw screen coordinates against it.
 */
package com.symerel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class AudioButton extends Button {
    private AudioListener audioListener;
    /**
     * True while the last seen touch point was below the line; exeMove compares against it to
     * detect a crossing.
     */
    private boolean pos = true;
    /**
     * Only stored and returned by its getter; no touch logic reads it.
     */
    private float screen_width;
    private float screen_height;

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioListener getAudioListener() {
        return audioListener;
    }

    public void setAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public float getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(float screen_width) {
        this.screen_width = screen_width;
    }

    public float getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(float screen_height) {
        this.screen_height = screen_height;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Always returns true, so the button keeps receiving the whole gesture even with no listener
     * set; super still runs so the Button's own press handling happens.
     */
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (audioListener != null)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pos = true;
                    audioListener.onStarted();
                    break;
                case MotionEvent.ACTION_MOVE:
                    exeMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    exeUp(event);
                    break;
            }
        return true;
    }

    /**
     * ACTION_CANCEL takes the same test as a release, so a cancelled gesture ending below the line
     * still reports onStoped.
     */
    private void exeUp(MotionEvent event) {
        float y = event.getRawY();
        if (isPos(y)) {
            audioListener.onStoped();
        } else {
            audioListener.onCanceled();
        }
    }

    private void exeMove(MotionEvent event) {
        float y = event.getRawY();
        boolean pose = isPos(y);
        // pos is set to true on each press and otherwise changes only here, so onChanging fires
        // only when the finger crosses the line.
        if (pose != pos) {
            // The argument is the isPos result, so true means the finger is now below the line.
            audioListener.onChanging(pose);
            pos = pose;
        }
    }

    /**
     * Uses raw screen y, not view-relative y. With screen_height 1800 the line is 1200, so y 1300
     * gives true and y 900 gives false.
     */
    private boolean isPos(float y) {
        return y > screen_height / 3 * 2;
    }

    public interface AudioListener {
        public void onStarted();

        public void onStoped();

        public void onCanceled();

        public void onChanging(boolean isCancel);
    }
}
