/*
 * Records the microphone through a single RecMicToMp3 instance that is created up front and
 * reused, at a sample rate of 8000, and remembers the output path between start and stop. The
 * listener is handed to the recorder at each start, so setListener must be called before
 * startAudio to take effect. cancelAudio stops recording, deletes the given file and reports
 * onRecordCancel.
 */
package com.symerel.android.media;

import com.symerel.android.util.Log;
import com.uraroji.garage.android.mp3recvoice.RecMicToMp3;

import java.io.File;

public class AudioRecordService {
    static String TAG = "AudioRecordService";
    private RecMicToMp3 mediaRecorder;
    private AudioRecordListener listener;
    private String filename;

    public AudioRecordService() {
        mediaRecorder = new RecMicToMp3();
    }

    public String startAudio(String filename, int mMaxDuration) {
        Log.d(TAG, "startAudio " + filename);
        if (filename != null) {
            this.filename = filename;
            mediaRecorder.setListener(listener);
            // mMaxDuration is passed straight to setMax; the one-argument overload passes 0.
            mediaRecorder.setMax(mMaxDuration);
            mediaRecorder.setOutFile(filename);
            mediaRecorder.setSampleRate(8000);
            mediaRecorder.start();
        } else {
            // Returns null without recording; the stored filename is unchanged.
            filename = null;
        }
        return filename;
    }

    public String startAudio(String filename) {
        return startAudio(filename, 0);
    }

    public String stopAudio(String filename) {
        Log.d(TAG, "stopAudio " + filename);
        mediaRecorder.stop();
        // Returns the path stored by the last start or setFilename; the argument is only logged.
        return this.filename;
    }

    public String cancelAudio(String filename) {
        Log.d(TAG, "cancelAudio " + filename);
        // Stops recording before deleting. The file deleted and reported is the argument, which
        // may differ from the stored filename.
        stopAudio(filename);

        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        if (listener != null) {
            listener.onRecordCancel(filename);
        }
        return filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    public interface AudioRecordListener {
        public void onRecordStarted(String filename);

        public void onRecordError(int what);

        public void onRecordProcess(int currentPosition, int total);

        public void onRecordStoped(String filename);

        public void onRecordCancel(String filename);

    }
}
