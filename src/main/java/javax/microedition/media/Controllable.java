/*
 * Declares lookup of an object's controls, by type name or all at once.
 */
package javax.microedition.media;

public interface Controllable {
	Control getControl(String controlType);

	Control[] getControls();
}
