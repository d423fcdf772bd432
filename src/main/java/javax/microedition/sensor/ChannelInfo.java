package javax.microedition.sensor;

/**
 * Describes one data channel of a sensor.
 */
public interface ChannelInfo {
	float getAccuracy();

	int getDataType();

	String getName();

	int getScale();
}
