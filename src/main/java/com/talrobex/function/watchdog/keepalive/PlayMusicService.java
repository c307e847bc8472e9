/*
 * On its first start command, creates one static AudioTrack filled with silent 8-bit PCM, loops it
 * forever, and releases it in onDestroy. Later start commands find track already set and do
 * nothing, so there is at most one track per service instance. If building or starting the track
 * throws, the service stops itself and asks not to be restarted; otherwise START_STICKY asks the
 * system to recreate it after it is killed.
 */
package com.talrobex.function.watchdog.keepalive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.IBinder;

/**
 * Plays silence in a loop while it runs (the "silence_music" keep-alive option), so the system keeps the app's
 * process as one that plays audio.
 */
public class PlayMusicService extends Service {
    private static final int SAMPLE_RATE = 8000;

    public AudioTrack track;

    public static Intent createIntent(Context context) {
        return new Intent(context, PlayMusicService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (track == null) {
            // One second of 8-bit silence (the value 128), looped without end.
            byte[] silence = new byte[SAMPLE_RATE];
            // In unsigned 8-bit PCM, 128 is the mid-point and so gives no sound; zero bytes would
            // be the lowest level, not silence.
            java.util.Arrays.fill(silence, (byte) 128);
            try {
                // MODE_STATIC needs the whole buffer size up front: one second at 8000 samples per
                // second, mono, one byte each, is 8000 bytes.
                track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_8BIT, silence.length, AudioTrack.MODE_STATIC);
                track.write(silence, 0, silence.length);
                // Loop points count frames. With one-byte mono frames the byte length equals the
                // frame count, so the loop covers the whole buffer.
                track.setLoopPoints(0, silence.length, -1);
                track.play();
            } catch (RuntimeException e) {
                // Clearing track lets a later start command try again.
                track = null;
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (track != null) {
            track.release();
            track = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
