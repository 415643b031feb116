/*
 * Streams a response body in chunks and reports each chunk to a ProgressListener, followed by
 * onFinish. A request HttpException, a null response or a missing body stream triggers onError
 * instead. A read failure is wrapped in HttpException and caught in httpExecute, so onError can
 * follow progress calls that were already made.
 */
package com.symerel.android.net.http;

import com.symerel.android.net.http.exception.HttpException;
import com.symerel.android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

public class HttpProgressExecute extends HttpStreamExecute {
	protected ProgressListener listener;
	/**
	 * 2 KiB by default; doProgress allocates its buffer from this value, so set it before
	 * httpExecute.
	 */
	private int progressUnit = 2 * 1024;

	public HttpProgressExecute(String url, HttpMethod method,
			HashMap<String, String> header, ProgressListener check) {
		super(url, method, header, null);
		this.listener = check;
	}

	public HttpProgressExecute(String url, HttpMethod method,
			HashMap<String, String> header, String content) {
		super(url, method, header, content);
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void httpExecute() {
		try {
			super.httpExecute();
			doProgress();
		} catch (HttpException e) {
			Log.e("HttpProgressExecute", "", e);
			if (listener != null) {
				listener.onError();
			}
		}
	}

	/**
	 * 需要根据下载文件的大小调整
	 * 
	 * @param progressUnit
	 *            the progressUnit to set
	 */
	public void setProgressUnit(int progressUnit) {
		this.progressUnit = progressUnit;
	}

	private void doProgress() throws HttpException {
		if (response != null) {
			HttpEntity entity = response.getEntity();
			// getContentLength is -1 when the size is unknown, and the value is passed to
			// onProgress as an int, so unknown sizes arrive as -1.
			long sum = entity.getContentLength();
			byte[] buffer = new byte[progressUnit];
			int len = 0;
			int readLen = 0;
			InputStream is = this.getResult();
			if (is == null) {
				if (listener != null) {
					listener.onError();
				}
				return;
			}

			try {
				try {
					while ((len = is.read(buffer)) != -1) {
						// readLen is a running total; after reads of 2048 and 700 bytes it is
						// 2748.
						readLen += len;
						if (listener != null) {
							// Each chunk is copied because the buffer is overwritten by the next
							// read; a 700-byte read produces a 700-byte array.
							listener.onProgress((int) sum, readLen,
									copyOfRange(buffer, 0, len));
						}
					}
				} finally {
					// The stream is closed even when a read throws.
					is.close();
				}
			} catch (IOException e) {
				throw new HttpException(e);
			}
			if (listener != null) {
				listener.onFinish();
			}
		} else {
			if (listener != null) {
				listener.onError();
			}
		}
	}

	private static byte[] copyOfRange(byte[] original, int start, int end) {
		// The result always has end minus start elements, and the copy stops where original ends,
		// so any extra tail stays zero.
		int resultLength = end - start;
		byte[] result = new byte[resultLength];
		System.arraycopy(original, start, result, 0,
				Math.min(original.length - start, resultLength));
		return result;
	}

	public interface ProgressListener {
		public void onFinish();

		public void onError();

		/**
		 * count is the total length or -1, process is the number of bytes read so far, and buffer
		 * holds only the latest chunk.
		 */
		public void onProgress(int count, int process, byte[] buffer);
	}
}
