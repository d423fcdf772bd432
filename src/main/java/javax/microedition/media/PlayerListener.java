/*
 * Callback for player events, named by the string constants below, each with per-event data.
 */
package javax.microedition.media;

public interface PlayerListener {
	String CLOSED = "closed";
	String END_OF_MEDIA = "endOfMedia";
	String STARTED = "started";
	String STOPPED = "stopped";
	String VOLUME_CHANGED = "volumeChanged";

	void playerUpdate(Player player, String event, Object eventData);
}
