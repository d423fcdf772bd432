package c2ma.android.media;

import javax.microedition.media.control.VolumeControl;

/** The VolumeControl of a SoundProxy: level 0..100 maps to the Android player's volume 0..1. */
public class VolumeProxy implements VolumeControl {
	private final SoundProxy sound;

	public VolumeProxy(SoundProxy sound) {
		this.sound = sound;
	}

	public int setLevel(int level) {
		// Levels outside 0..100 are clamped, and the clamped level is returned: 150 sets volume
		// 1.0 and returns 100; 40 sets 0.4.
		level = Math.max(0, Math.min(100, level));
		sound.setVolume(level / 100f);
		return level;
	}
}
