/*
 * Keeps at most one recording and one playback, each tied to the name it was started with.
 * Starting either one first calls stop, which ends the other one and fires its callback. Files
 * live in a "records" folder under the app's files directory, one .3gp file per name, so playback
 * finds a recording under the same name. recordName and playName are non-null only while their
 * session runs, and the AudioCallback gets that name whenever a session ends through stop or
 * playback completion.
 */
package com.evrivo.branding.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.translation.AudioCallback;

import java.io.File;

/**
 * Records the user's own pronunciation into a named file and plays it back, for the record and
 * play buttons of an article page.
 */
public final class AudioRecorder {

    private final AudioCallback callback;
    private MediaRecorder recorder;
    private String recordName;
    private MediaPlayer player;
    private String playName;

    public AudioRecorder(AudioCallback callback) {
        this.callback = callback;
    }

    /**
     * mkdirs runs on every call and leaves an existing folder in place; e.g. the name "a1" maps to
     * records/a1.3gp.
     */
    private static File getFile(String name) {
        File dir = new File(LaunchApplication.getInstance().getFilesDir(), "records");
        dir.mkdirs();
        return new File(dir, name + ".3gp");
    }

    /** Stops whatever records or plays, and tells the page. */
    public final void stop() {
        if (recordName != null) {
            // The name is copied first because stopRecord clears recordName before the callback
            // runs.
            String name = recordName;
            stopRecord();
            callback.onRecordStopped(name);
        }
        if (playName != null) {
            String name = playName;
            stopPlay();
            callback.onPlayStopped(name);
        }
    }

    public final boolean startRecord(String name) {
        // Any running session is ended and reported first; if setup then fails, the new recorder
        // is released and no session remains.
        stop();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(getFile(name).getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            e.printStackTrace();
            r.release();
            return false;
        }
        recorder = r;
        recordName = name;
        return true;
    }

    public final void stopRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
        recordName = null;
    }

    public final boolean startPlay(final String name) {
        stop();
        File file = getFile(name);
        // A name that was never recorded has no file, so false is returned; any earlier playback
        // has still been stopped.
        if (!file.exists()) {
            return false;
        }
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(file.getAbsolutePath());
            p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Goes through stopPlay so the player is released and playName cleared before
                    // the page is told.
                    stopPlay();
                    callback.onPlayStopped(name);
                }
            });
            p.prepare();
            p.start();
        } catch (Exception e) {
            e.printStackTrace();
            p.release();
            return false;
        }
        player = p;
        playName = name;
        return true;
    }

    public final void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        playName = null;
    }
}
