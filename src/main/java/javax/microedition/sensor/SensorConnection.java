package javax.microedition.sensor;

import javax.microedition.io.Connection;

/** JSR-256 sensor connection: the members AndroidAccelerometer implements. */
public interface SensorConnection extends Connection {
	SensorInfo getSensorInfo();

	int getState();

	void removeDataListener();

	/**
	 * The listener gets dataReceived calls for this connection; the tests pass bufferSize 1.
	 */
	void setDataListener(DataListener listener, int bufferSize);
}
