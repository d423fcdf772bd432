package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Volume control of a player, handed out through Controllable.
 */
public interface VolumeControl extends Control {
	/** Sets the volume, 0..100, and returns the level actually set. */
	int setLevel(int level);
}
