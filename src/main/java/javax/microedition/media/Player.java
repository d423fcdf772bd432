/*
 * Declares the media player lifecycle, timing, looping and listener registration, with the player
 * states given as the int constants below. Nothing here enforces an order of calls; realize,
 * prefetch, start and stop are declared as steps that may fail with MediaException.
 */
package javax.microedition.media;

/** MMAPI player (implemented by c2ma.android.media.MediaPlayer). */
public interface Player extends Controllable {
	/**
	 * State codes rise from UNREALIZED to STARTED in steps of 100, and CLOSED is 0.
	 */
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;
	int CLOSED = 0;
	long TIME_UNKNOWN = -1;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void deallocate();

	void close();

	void setTimeBase(TimeBase master) throws MediaException;

	TimeBase getTimeBase();

	long setMediaTime(long now) throws MediaException;

	long getMediaTime();

	int getState();

	long getDuration();

	String getContentType();

	void setLoopCount(int count);

	void addPlayerListener(PlayerListener playerListener);

	void removePlayerListener(PlayerListener playerListener);
}
