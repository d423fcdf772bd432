/*
 * Implements the J2ME Player lifecycle as a state machine over the states below, leaving the
 * actual media work to six abstract hooks that a subclass supplies. Each public lifecycle call
 * funnels into setState, which picks the hooks from the current and target states and chains them,
 * so one call can cross several states. close, start and stop notify listeners through sendEvent
 * only after their transition succeeds. An END_OF_MEDIA event with a loop count of 1 drops the
 * player back to PREFETCHED so it can be started again. Time, time base and controls are not
 * supported.
 */
package c2ma.android.media;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.TimeBase;

/**
 * J2ME player base implementation: a state machine that runs the
 * _realise/_prefetch/_start/_stop/_deallocate/_close hooks needed for each
 * state transition.
 */
public abstract class MediaPlayer implements Player {
	protected String mimeType;

	/**
	 * Listeners receive events in the order they were added; adding the same one twice makes it
	 * receive each event twice, and removal takes out a single occurrence.
	 */
	private List<PlayerListener> listeners = new ArrayList<PlayerListener>();

	/**
	 * states
	 */
	static final int UNREALIZED = 100;
	static final int REALIZED = 200;
	static final int PREFETCHED = 300;
	static final int STARTED = 400;
	static final int CLOSED = 0;

	/**
	 * CLOSED is terminal: setState refuses every move out of it.
	 */
	private int state = UNREALIZED;

	/**
	 * Set by setLoopCount; only a value of 1 makes END_OF_MEDIA return the player to PREFETCHED
	 * here.
	 */
	protected int loops = 1;

	protected abstract void _close();

	protected abstract void _deallocate();

	protected abstract void _prefetch();

	protected abstract void _realise();

	protected abstract void _start();

	protected abstract void _stop();

	public void addPlayerListener(PlayerListener arg0) {
		listeners.add(arg0);
	}

	public final void close() {
		// If the player is already closed, setState returns without throwing, so CLOSED is sent
		// again; if _close fails, the exception is printed and no event goes out.
		try {
			setState(CLOSED);
			sendEvent(PlayerListener.CLOSED);
		} catch (MediaException e) {
			// ignored
			e.printStackTrace();
		}
	}

	public final void deallocate() {
		try {
			// Only PREFETCHED steps back one level to REALIZED; STARTED and REALIZED both drop to
			// UNREALIZED, running _stop first when coming from STARTED.
			if (state == PREFETCHED)
				setState(REALIZED);
			else
				setState(UNREALIZED);
		} catch (MediaException e) {
			// ignored
			e.printStackTrace();
		}
	}

	public String getContentType() {
		return mimeType;
	}

	public Control getControl(String arg0) {
		return null;
	}

	public javax.microedition.media.Control[] getControls() {
		return new Control[0];
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public TimeBase getTimeBase() {
		return null;
	}

	public final void prefetch() throws MediaException {
		setState(PREFETCHED);
	}

	public final void realize() throws MediaException {
		setState(REALIZED);
	}

	public void removePlayerListener(PlayerListener arg0) {
		listeners.remove(arg0);
	}

	protected void sendEvent(String name) {
		for (PlayerListener l : listeners)
			l.playerUpdate(this, name, null);
		System.out.println("send event=" + name);
		// Listeners see the event before any state change. The check compares references, so it
		// matches only when the PlayerListener constant itself is passed; with loops at 1 and the
		// player STARTED, setState runs _stop.
		if (name == PlayerListener.END_OF_MEDIA) { // back to prefetched so it
													// can be replayed
			if (loops == 1) {
				try {
					setState(PREFETCHED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setLoopCount(int arg0) {
		// Zero is refused, while any other value, negatives included, is stored as is.
		if (arg0 == 0)
			throw new IllegalArgumentException("Cannot loop 0 times");
		loops = arg0;
	}

	public long setMediaTime(long arg0) throws MediaException {
		throw new MediaException("Cannot set media time");
	}

	public void setTimeBase(TimeBase arg0) throws MediaException {
		throw new MediaException("Cannot set timebase");
	}

	public final void start() throws MediaException {
		// From UNREALIZED this runs _realise, _prefetch and _start in turn; STARTED is sent only
		// if that whole chain succeeds.
		setState(STARTED);
		sendEvent(PlayerListener.STARTED);
	}

	public final void stop() throws MediaException {
		// From UNREALIZED or REALIZED this moves forward and prefetches instead of stopping, and
		// STOPPED is still sent.
		setState(PREFETCHED);
		sendEvent(PlayerListener.STOPPED);
	}

	/**
	 * Moves the player to the given state, running the hooks needed for the
	 * transition from the current one.
	 * 
	 * @param newState
	 * @throws MediaException if the player is closed or a hook fails
	 */
	private final void setState(int newState) throws MediaException {
		// The state is written only after the checks and the hooks succeed, so a throw leaves it
		// unchanged.
		int oldState = state;
		// Asking for the current state is a no-op, which also keeps a repeated close from
		// throwing.
		if (newState == oldState)
			return;
		if (oldState == CLOSED)
			throw new MediaException("Player is closed");
		// Each inner switch lists the hooks to run from each old state, in order; for example,
		// STARTED to REALIZED runs _stop then _deallocate. A hook's exception is rewrapped as a
		// MediaException carrying only its message, so the cause is not kept.
		switch (newState) {
		case CLOSED:
			try {
				_close();
			} catch (Exception e) {
				throw new MediaException(e.getMessage());
			}
			break;
		case UNREALIZED:
			try {
				switch (oldState) {
				case STARTED:
					_stop();
					_deallocate();
					break;
				case PREFETCHED:
					_deallocate();
					break;
				case REALIZED:
					_deallocate();
					break;
				}
			} catch (Exception e) {
				throw new MediaException(e.getMessage());
			}
			break;
		case REALIZED:
			try {
				switch (oldState) {
				case UNREALIZED:
					_realise();
					break;
				case PREFETCHED:
					_deallocate();
					break;
				case STARTED:
					_stop();
					_deallocate();
					break;
				}
			} catch (Exception e) {
				throw new MediaException(e.getMessage());
			}
			break;
		case PREFETCHED:
			try {
				switch (oldState) {
				case UNREALIZED:
					_realise();
					_prefetch();
					break;
				case REALIZED:
					_prefetch();
					break;
				case STARTED:
					_stop();
					break;
				}
			} catch (Exception e) {
				throw new MediaException(e.getMessage());
			}
			break;
		case STARTED:
			try {
				switch (oldState) {
				case UNREALIZED:
					_realise();
					_prefetch();
					_start();
					break;
				case REALIZED:
					_prefetch();
					_start();
					break;
				case PREFETCHED:
					_start();
					break;
				}
			} catch (Exception e) {
				throw new MediaException(e.getMessage());
			}
			break;
		}
		state = newState;
	}
}
