package com.uraroji.garage.android.mp3recvoice;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.symerel.android.media.AudioRecordService;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the RecMicToMp3 library (microphone to MP3, not served by any registry). There is
 * no microphone here, so it records silence: from start() to stop() (or until the maximum length)
 * it writes silent MPEG-1 Layer III frames (mono, 32 kbit/s) covering the time that passed, to
 * the output file, and tells the listener when it starts, how far it is (in ms) and when it stops.
 * Time is SystemClock's, and the callbacks run on the main thread.
 */
public class RecMicToMp3 {
	private static final int ERROR_FILE = 1;
	private static final int PROCESS_INTERVAL = 500;
	private static final int BITRATE = 32000;
	private static final int SAMPLES_PER_FRAME = 1152;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AudioRecordService.AudioRecordListener listener;
	private int max;
	private String outFile;
	private int sampleRate = 44100;

	private FileOutputStream out;
	private long startTime;
	private long framesWritten;

	private final Runnable process = new Runnable() {
		@Override
		public void run() {
			long elapsed = SystemClock.elapsedRealtime() - startTime;
			if (max > 0 && elapsed >= max) {
				stop();
				return;
			}
			if (writeFramesUpTo(elapsed)) {
				if (listener != null) {
					listener.onRecordProcess((int) elapsed, max);
				}
				handler.postDelayed(this, PROCESS_INTERVAL);
			}
		}
	};

	public void setListener(AudioRecordService.AudioRecordListener listener) {
		this.listener = listener;
	}

	/** Longest recording in ms; 0 for no limit. */
	public void setMax(int max) {
		this.max = max;
	}

	public void setOutFile(String outFile) {
		this.outFile = outFile;
	}

	/** MPEG-1 has 32000, 44100 and 48000 Hz; the lowest of them not below this is used. */
	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate <= 32000 ? 32000 : sampleRate <= 44100 ? 44100 : 48000;
	}

	public void start() {
		if (out != null) {
			return;
		}
		try {
			out = new FileOutputStream(outFile);
		} catch (IOException e) {
			if (listener != null) {
				listener.onRecordError(ERROR_FILE);
			}
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		framesWritten = 0;
		if (listener != null) {
			listener.onRecordStarted(outFile);
		}
		handler.postDelayed(process, PROCESS_INTERVAL);
	}

	public void stop() {
		if (out == null) {
			return;
		}
		handler.removeCallbacks(process);
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		if (!writeFramesUpTo(max > 0 ? Math.min(elapsed, max) : elapsed)) {
			return;
		}
		try {
			out.close();
		} catch (IOException e) {
			fail();
			return;
		}
		out = null;
		if (listener != null) {
			listener.onRecordStoped(outFile);
		}
	}

	/** Appends the frames that cover the first ms of the recording; false (and stopped) on error. */
	private boolean writeFramesUpTo(long ms) {
		long frames = (ms * sampleRate + SAMPLES_PER_FRAME * 1000L - 1) / (SAMPLES_PER_FRAME * 1000L);
		try {
			for (; framesWritten < frames; framesWritten++) {
				out.write(silentFrame());
			}
			return true;
		} catch (IOException e) {
			fail();
			return false;
		}
	}

	private void fail() {
		handler.removeCallbacks(process);
		try {
			out.close();
		} catch (IOException e) {
			// already failing
		}
		out = null;
		if (listener != null) {
			listener.onRecordError(ERROR_FILE);
		}
	}

	/**
	 * One frame: the 4-byte header (sync, MPEG-1, Layer III, no CRC, 32 kbit/s, the sample rate,
	 * no padding, mono), then all-zero side info and main data, which decode to silence.
	 */
	private byte[] silentFrame() {
		byte[] frame = new byte[144 * BITRATE / sampleRate];
		int rateIndex = sampleRate == 44100 ? 0 : sampleRate == 48000 ? 1 : 2;
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) (0x10 | (rateIndex << 2));
		frame[3] = (byte) 0xC0;
		return frame;
	}
}
