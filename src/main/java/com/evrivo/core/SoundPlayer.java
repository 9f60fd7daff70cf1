/*
 * A single player instance with two paths for raw 16-bit mono PCM and one for sound files.
 * playStatic loads all the data into a track at once and releases it at an end marker. playStream
 * feeds a small streaming track and holds the caller until the data is handed over. setSource,
 * playFile and stop share one MediaPlayer field, and each new source releases the player held
 * before. writeToFile turns encoded bytes into a cache file and a descriptor for playFile.
 */
package com.evrivo.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays sound data the engine delivers: 16-bit mono PCM at a given rate, or a sound file.
 */
public final class SoundPlayer {

    /**
     * Created lazily; getInstance is synchronized, so two threads cannot create two instances.
     */
    private static SoundPlayer instance;
    private MediaPlayer mediaPlayer;

    private SoundPlayer() {
    }

    static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) instance = new SoundPlayer();
        return instance;
    }

    /** Plays PCM data loaded into the track at once (short sounds). */
    void playStatic(byte[] data, int freq) {
        // The buffer is exactly the data length in bytes; the floor of 2, one 16-bit mono frame,
        // keeps empty data from asking for a zero-size buffer.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, freq, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(data.length, 2), AudioTrack.MODE_STATIC);
        track.write(data, 0, data.length);
        // The marker counts frames of 2 bytes each: 8000 bytes put it at frame 4000, the end of
        // the sound, where the listener releases the track.
        track.setNotificationMarkerPosition(data.length / 2);
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack t) {
                t.release();
            }

            @Override
            public void onPeriodicNotification(AudioTrack t) {
            }
        });
        track.play();
    }

    /** Plays PCM data written through a streaming track. */
    void playStream(byte[] data, int freq) {
        int min = AudioTrack.getMinBufferSize(freq, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, freq, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 2), AudioTrack.MODE_STREAM);
        // Playing starts before the blocking write, so the small buffer drains while the rest is
        // written; the call returns only after all the data has been handed over.
        track.play();
        track.write(data, 0, data.length);
        track.stop();
        track.release();
    }

    /** Stops the sound file playing, if any. */
    public void stop() {
        // Only a playing player is stopped; a prepared but idle one is left as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
    }

    /** Puts the player on a sound file, ready to play; null lets go of the file held now. */
    public void setSource(String path) {
        // The old player is released first, so only one file is ever held.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (path == null) return;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare is synchronous. On IOException the new player is released and mediaPlayer
            // stays null.
            player.prepare();
            mediaPlayer = player;
        } catch (IOException e) {
            player.release();
        }
    }

    /** Writes encoded sound data to a cache file and opens it for playing. */
    static FileDescriptor writeToFile(Context context, byte[] data) throws IOException {
        // A fixed name, so each call overwrites the previous temporary sound.
        File file = new File(context.getCacheDir(), "sound.tmp");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return new FileInputStream(file).getFD();
    }

    void playFile(Context context, FileDescriptor fd, MediaPlayer.OnCompletionListener listener) throws IOException {
        // The previous player is released before the new one takes its place in the shared field.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(fd);
        // The listener is set before prepare and start, so the completion of this play reaches it.
        if (listener != null) mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }
}
