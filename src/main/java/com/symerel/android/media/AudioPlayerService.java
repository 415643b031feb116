/*
 * Plays audio from a local path or from a URL starting with http, caching downloaded files under a
 * symerel folder in external storage. start sends local paths and cached copies straight to the
 * AppHandler. An uncached URL is fetched on a DownloadHttpFile thread, which posts the saved path,
 * and handleMessage then calls play. play replaces any previous MediaPlayer, prepares it
 * synchronously and, when a listener is set, starts a DurationRef thread that reports progress
 * about once a second. Cancelling is cooperative: stop, or a new start, sets the download's flag,
 * and stop and play end the progress thread.
 */
package com.symerel.android.media;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Message;

import com.symerel.android.net.http.HttpExecute;
import com.symerel.android.net.http.HttpResourceExecute;
import com.symerel.android.util.AppHandler;
import com.symerel.android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class AudioPlayerService implements AppHandler.HandleMessage,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Codes that this class passes to onPalyError: 1 when a download returns no data, 2 when
     * saving it fails, 3 when MediaPlayer setup throws IOException. onError passes the
     * MediaPlayer's own what value instead.
     */
    public static final int ERROR_DOWNLOAD_FILE = 1;

    public static final int ERROR_SAVE_FILE = 2;

    public static final int ERROR_FILE = 3;

    static final String TAG = "AudioPlayer";

    /**
     * Current player. play releases the previous one before creating a new one, stop sets it to
     * null, and DurationRef reads it from its own thread.
     */
    private MediaPlayer player;

    private String filename;

    /**
     * Latest download thread, kept so that a newer start or a stop can cancel it through its flag.
     */
    private DownloadHttpFile downloadHttpFile;

    /**
     * Source given to the latest start; reported in most listener callbacks.
     */
    private String url;

    /**
     * Root of the download cache. A URL's path is appended to it, so a URL path of /a/b.mp3 maps
     * to <external storage>/symerel/a/b.mp3.
     */
    private String vioce_cache = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "symerel";

    /**
     * Messages posted here come back to handleMessage; every play request from start and from the
     * download thread goes through it.
     */
    private AppHandler appHandler = new AppHandler(this);

    private AudioPlayerListener audioPlayerListener;

    /**
     * Current progress thread, created only when a listener is set at the moment play succeeds.
     */
    private DurationRef durationRef;

    public void start(String url) {
        Log.d(TAG, "start " + url);
        this.url = url;
        if (audioPlayerListener != null) {
            // onPlayPrepare fires before any cache lookup or download begins.
            audioPlayerListener.onPlayPrepare(url);
        }
        if (isNetUrl()) {
            // Cancels any earlier download so that it does not post its file once this request has
            // replaced it.
            if (downloadHttpFile != null) {
                downloadHttpFile.flag = true;
            }
            String localFile = existsLocal();
            // A cached copy skips the network; the what value 0 is not inspected by handleMessage.
            if (localFile != null)
                appHandler
                        .sendMessage(appHandler.obtainMessage(0, localFile));
            else {
                downloadHttpFile = new DownloadHttpFile(url);
                downloadHttpFile.start();
            }
        } else {
            // Anything that does not start with http is treated as a local path and played as
            // given.
            appHandler.sendMessage(appHandler.obtainMessage(0, url));
        }

    }

    public void play(String filename) {
        this.filename = filename;
        // A null filename does nothing and leaves any current playback running.
        if (filename != null) {
            if (player != null) {
                // stop is called only while playing; reset and release then free the old instance
                // in every case.
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
            }
            if (durationRef != null) {
                durationRef.stopRef();
            }
            // prepare is synchronous, so this call blocks the thread running handleMessage until
            // the player is prepared.
            player = new MediaPlayer();
            player.reset();
            try {
                player.setDataSource(filename);
                player.setLooping(false);
                player.prepare();
                player.start();
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                if (audioPlayerListener != null) {
                    // Progress is tracked only if a listener existed at this point; setting one
                    // later gives no progress reports until the next play.
                    audioPlayerListener.onPlayStarted(url);
                    durationRef = new DurationRef();
                    durationRef.start();
                }
            } catch (IOException e) {
                Log.e(TAG, "", e);
                if (audioPlayerListener != null) {
                    // Reports ERROR_FILE with the requested url rather than the local path.
                    audioPlayerListener.onPalyError(url, ERROR_FILE);
                }
            }
        }
    }

    public void stop(String url) {
        Log.d(TAG, "stop " + filename);
        // Setting the flag makes the download thread return at its next check instead of posting
        // the file.
        if (downloadHttpFile != null) {
            downloadHttpFile.flag = true;
        }
        if (durationRef != null) {
            durationRef.stopRef();
        }
        // onPlayStoped fires only when a player exists, and nulling it makes a repeated stop skip
        // this block. The logged filename and this.url are used, not the argument.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            if (audioPlayerListener != null) {
                audioPlayerListener.onPlayStoped(this.url);
            }
            player = null;
        }

    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(TAG, "handleMessage");
        // Every message, whatever its what, is treated as a play request carrying a String path in
        // obj.
        play((String) msg.obj);

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion " + url);
        // Ends progress reports; the player stays allocated until the next play or stop.
        if (durationRef != null) {
            durationRef.stopRef();
        }
        if (audioPlayerListener != null) {
            audioPlayerListener.onPlayCompletion(url);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError " + url);

        if (durationRef != null) {
            durationRef.stopRef();
        }
        if (audioPlayerListener != null) {
            audioPlayerListener.onPalyError(url, what);
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which also reports onPlayCompletion after this error.
        return false;
    }

    public void setAudioPlayerListener(
            AudioPlayerListener audioPlayerListener) {
        this.audioPlayerListener = audioPlayerListener;
    }

    private boolean isNetUrl() {
        // A prefix test only, so http and https both count, and leading spaces are ignored through
        // trim.
        return url != null && url.trim().startsWith("http");
    }

    // Returns the cached local copy of the current url, or null if not cached
    private String existsLocal() {
        try {
            URL mUrl = new URL(url);
            // Only the URL path is used, so URLs that differ just by host or query share one cache
            // file.
            String s = vioce_cache + mUrl.getPath();
            File local = new File(s);
            // isInCache runs first so that a path whose .. segments escape the cache folder is
            // never returned.
            if (isInCache(local) && local.exists()) {
                return s;
            }

        } catch (Exception e) {
            // Malformed URLs and canonicalization errors are logged and treated as not cached,
            // which makes start download instead.
            Log.e(TAG, "", e);
        }
        return null;
    }

    private boolean isInCache(File file) throws IOException {
        // getCanonicalPath can throw IOException; existsLocal treats that as not cached and save
        // treats it as a save failure.
        String base = new File(vioce_cache).getCanonicalPath();
        String path = file.getCanonicalPath();
        // Canonical paths plus a trailing separator mean ".." segments cannot leave the cache, and
        // a sibling such as "symerel2" does not count as inside it.
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Fetches one URL on its own thread and posts the saved path to appHandler. The volatile flag,
     * set by the outer class, is checked between steps, so a cancelled download stops at its next
     * check and never posts.
     */
    private class DownloadHttpFile extends Thread {

        private String url;

        volatile private boolean flag;

        private DownloadHttpFile(String url) {
            this.url = url;
            setName("AudioDownloadHttpFile");
        }

        public void run() {
            HttpResourceExecute execute = new HttpResourceExecute(url,
                    HttpExecute.HttpMethod.GET, null, null);
            Log.d(TAG, "DownloadHttpFile url:" + url);
            if (flag)
                return;
            // Blocks for the whole request; a cancel that arrives during it takes effect at the
            // next check.
            execute.httpExecute();
            if (flag)
                return;
            byte[] result = execute.getResult();
            if (result != null) {
                if (flag)
                    return;
                String saveTo = save(result);
                // A failed save has already reported ERROR_SAVE_FILE and returns null, so nothing
                // is posted.
                if (saveTo != null && !flag) {
                    appHandler.sendMessage(appHandler
                            .obtainMessage(0, saveTo));
                }
            } else if (!flag) {
                if (audioPlayerListener != null) {
                    // The error carries the download url.
                    audioPlayerListener.onPalyError(url,
                            ERROR_DOWNLOAD_FILE);
                }

            }

        }

        /**
         * Writes the whole response to the cache path that mirrors the URL path, creating parent
         * directories. Returns that path, or null after reporting ERROR_SAVE_FILE from this
         * background thread.
         */
        private String save(byte[] result) {
            String s = null;
            try {
                URL mUrl = new URL(url);
                s = vioce_cache + mUrl.getPath();
                File save = new File(s);
                if (!isInCache(save)) {
                    throw new IOException("Invalid audio path: " + mUrl.getPath());
                }
                if (!save.getParentFile().exists()) {
                    save.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(save);
                try {
                    out.write(result);
                    out.flush();
                } finally {
                    // Closing in finally releases the stream even when write throws; that error
                    // then reaches the catch below.
                    out.close();
                }
            } catch (Exception e) {
                if (audioPlayerListener != null) {
                    audioPlayerListener.onPalyError(url, ERROR_SAVE_FILE);
                }
                s = null;
            }

            return s;

        }

    }

    /**
     * Reports position and duration about once a second until its flag is set, the player is null
     * or throws IllegalStateException, or playback is no longer playing.
     */
    private class DurationRef extends Thread {

        volatile boolean flag;

        public void run() {
            setName("DurationRef");
            while (!flag) {
                if (audioPlayerListener != null) {
                    // Reads the shared field once, so a concurrent stop that nulls it cannot
                    // change the player between the check and the calls.
                    MediaPlayer mp = player;
                    if (flag || mp == null) {
                        break;
                    }
                    int total;
                    int current;
                    boolean playing;
                    try {
                        total = mp.getDuration();
                        current = mp.getCurrentPosition();
                        playing = mp.isPlaying();
                    } catch (IllegalStateException e) {
                        break;
                    }
                    audioPlayerListener.onPlayProcess(current, total);
                    // The report is sent before this check, so the last call reflects the position
                    // at which playback finished or paused.
                    if (!playing) {
                        break;
                    }
                }
                // A timed wait on this object, rather than a sleep, lets stopRef's notify wake the
                // thread at once.
                synchronized (this) {
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d(TAG, "DurationRef stoped");
        }

        private void stopRef() {
            // The flag is set before notify, so a woken thread exits; if the thread is not yet
            // waiting, the loop condition catches the flag.
            flag = true;
            synchronized (this) {
                this.notify();
            }
        }
    }

    /**
     * Callbacks from AudioPlayerService. onPalyError can arrive on the download thread and
     * onPlayProcess on the progress thread, rather than on the handler's thread.
     */
    public interface AudioPlayerListener {

        public void onPlayCompletion(String url);

        public void onPalyError(String url, int what);

        public void onPlayStarted(String url);

        public void onPlayStoped(String url);

        public void onPlayPrepare(String url);

        /**
         * Values come from MediaPlayer's getCurrentPosition and getDuration, which are in
         * milliseconds.
         */
        public void onPlayProcess(int currentPosition, int total);

    }

}
