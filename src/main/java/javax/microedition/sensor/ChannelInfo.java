/*
 * Describes one sensor data channel: its name, data type, scale and accuracy.
 */
package javax.microedition.sensor;

public interface ChannelInfo {
	int TYPE_INT = 2;

	float getAccuracy();

	int getDataType();

	String getName();

	int getScale();
}
