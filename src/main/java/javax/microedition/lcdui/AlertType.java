/*
 * Gives each alert kind a ToneGenerator tone and plays it as a 150 ms beep on the notification
 * stream.
 */
package javax.microedition.lcdui;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** Alert kinds; playSound gives each a short tone. */
public class AlertType {

	public static final AlertType INFO = new AlertType(ToneGenerator.TONE_PROP_BEEP);
	public static final AlertType WARNING = new AlertType(ToneGenerator.TONE_PROP_BEEP2);
	public static final AlertType ERROR = new AlertType(ToneGenerator.TONE_PROP_NACK);
	public static final AlertType ALARM = new AlertType(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD);
	public static final AlertType CONFIRMATION = new AlertType(ToneGenerator.TONE_PROP_ACK);

	/**
	 * Made on the first playSound under the class lock and kept for every later call, so all alert
	 * kinds share one generator.
	 */
	private static ToneGenerator toneGenerator;
	private final int tone;

	/**
	 * Subclasses get the same plain beep as INFO.
	 */
	protected AlertType() {
		this(ToneGenerator.TONE_PROP_BEEP);
	}

	private AlertType(int tone) {
		this.tone = tone;
	}

	public boolean playSound(Display display) {
		if (display == null) {
			throw new NullPointerException();
		}
		try {
			synchronized (AlertType.class) {
				if (toneGenerator == null) {
					toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
				}
				return toneGenerator.startTone(tone, 150);
			}
		} catch (RuntimeException e) {
			// A RuntimeException from making or starting the tone is reported as false.
			return false;
		}
	}
}
