/*
 * Checks that opening the accelerometer URL through Connector registers the connection with
 * Android's SensorManager for the accelerometer, and that one Android sensor event reaches the
 * J2ME data listener as one Data per axis, whose int values are in whole tenths of m/s², for
 * example 0.34 becoming 3.
 */
package c2ma.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.Connector;
import javax.microedition.sensor.AndroidAccelerometer;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.SensorConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The J2ME accelerometer connection starts Android's accelerometer and passes its events on. */
@RunWith(J2meRunner.class)
public class AndroidAccelerometerTest {

    @Test
    public void sensorEventsReachTheDataListenerAsTenthsOfMetresPerSecondSquared() throws Exception {
        // The shared proxy Activity is set before the connection is opened, and the sensor manager
        // is fetched from this same Activity so the shadow sensor is registered where the
        // assertions look.
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        SensorManager sensors = (SensorManager) J2MEProxy.instance.getSystemService(Context.SENSOR_SERVICE);
        // The shadow accelerometer is added before opening, so it already exists when the
        // connection asks for one.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        SensorConnection c = (SensorConnection) Connector.open(AndroidAccelerometer.URL);
        List<int[]> heard = new ArrayList<>();
        // Buffer size 1; the listener checks that it is handed the very connection opened here and
        // collects each Data's int values.
        c.setDataListener((connection, data, lost) -> {
            assertSame(c, connection);
            for (Data d : data) {
                heard.add(d.getIntValues());
            }
        }, 1);
        // The cast shows the connection object is itself the Android listener registered for the
        // accelerometer.
        assertTrue(shadowOf(sensors).hasListener((AndroidAccelerometer) c, accelerometer));

        // One event with three axis values; the assertions expect three Data, one per axis, each
        // starting with its scaled value: 0.34 to 3, -9.81 to -98, 9.81 to 98.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0.34f, -9.81f, 9.81f}).setTimestamp(7).build());
        assertEquals(3, heard.size());
        assertArrayEquals(new int[] {3, -98, 98}, new int[] {heard.get(0)[0], heard.get(1)[0], heard.get(2)[0]});
        c.close();
    }
}
