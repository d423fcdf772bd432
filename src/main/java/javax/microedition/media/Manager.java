package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import c2ma.android.media.SoundProxy;

/** MMAPI entry point: players are c2ma.android.media.SoundProxy, tones are synthesised into an AudioTrack. */
public final class Manager {
	/**
	 * Samples per second of generated tones; one 16-bit mono sample is 2 bytes, so one second
	 * takes 44100 bytes.
	 */
	private static final int TONE_RATE = 22050;

	private Manager() {
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		// A null stream fails as an illegal argument, a null type as a MediaException.
		if (stream == null)
			throw new IllegalArgumentException("null stream");
		if (type == null)
			throw new MediaException("null content type");
		return new SoundProxy(stream, type);
	}

	/**
	 * Plays a sine tone of MIDI note {@code note} (0..127, 69 = A4 = 440 Hz) for {@code duration} ms at
	 * {@code volume} (0..100, clamped) without blocking.
	 */
	public static void playTone(int note, int duration, int volume) throws MediaException {
		if (note < 0 || note > 127 || duration <= 0)
			throw new IllegalArgumentException("note " + note + ", duration " + duration);
		volume = Math.max(0, Math.min(100, volume));
		// Equal temperament from A4: note 81 gives 880 Hz, note 60 about 261.6 Hz.
		double hz = 440 * Math.pow(2, (note - 69) / 12.0);
		// The long product keeps 22050 * duration from overflowing int past about 97 seconds; 500
		// ms gives 11025 samples.
		int n = (int) ((long) TONE_RATE * duration / 1000);
		if (n == 0)
			return;
		byte[] pcm = new byte[2 * n]; // 16-bit little-endian mono
		for (int i = 0; i < n; i++) {
			// Peak amplitude scales with volume: 100 gives 32767, 50 gives 16383.
			int v = (int) (Math.sin(2 * Math.PI * hz * i / TONE_RATE) * 32767 * volume / 100);
			// Low byte first, then the high byte: -2 is written as 0xFE, 0xFF.
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
		try {
			// A buffer of at least the whole tone lets the stream write return without waiting for
			// playback.
			AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, TONE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length, AudioTrack.getMinBufferSize(TONE_RATE,
							AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
			// The track releases itself once the last sample has played.
			track.setNotificationMarkerPosition(n);
			track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
				public void onMarkerReached(AudioTrack t) {
					t.release();
				}

				public void onPeriodicNotification(AudioTrack t) {
				}
			});
			track.play();
			track.write(pcm, 0, pcm.length);
		} catch (RuntimeException e) {
			// AudioTrack reports bad parameters or state as runtime exceptions; they reach the
			// caller as MediaException.
			throw new MediaException("cannot play tone: " + e);
		}
	}
}
