/*
 * A clock that reports its current time as a long.
 */
package javax.microedition.media;

public interface TimeBase {
	long getTime();
}
