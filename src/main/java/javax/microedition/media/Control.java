package javax.microedition.media;

/** MMAPI marker type of the controls a Controllable hands out. */
public interface Control {
}
