/*
 * Connects the Android accelerometer to the JSR 256 SensorConnection interface. setDataListener
 * stores the listener and calls start, which registers this object with the system SensorManager
 * at normal delay on first use. Each onSensorChanged then turns the three axis readings into three
 * one-value Data items and hands them to the listener. mState is 0 after close, 1 after start or
 * removeDataListener, and 2 once a listener is set and start succeeds. The inner classes give
 * fixed descriptions, all sharing the single channel held in mChannelList.
 */
package javax.microedition.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import c2ma.android.J2MEProxy;

import java.io.IOException;

public class AndroidAccelerometer implements SensorConnection, SensorEventListener {
	
	public static final String URL = "sensor:acceleration";

	DataListener mListener = null;
	private android.hardware.SensorManager mManagerA;
	private Sensor mSensorA;
	private boolean mStarted = false;
	private int mState = 0;
	/**
	 * One channel object serves all three axes, so a listener can tell the axes apart only by
	 * their position in the Data array.
	 */
	AAChannelInfo mChannelInfo = new AAChannelInfo();
	ChannelInfo[] mChannelList = new ChannelInfo[1];
	AASensorInfo mSensorInfo;
	

	public AndroidAccelerometer() {
		mChannelList[0] = mChannelInfo;
		mSensorInfo = new AASensorInfo();
	}
	
	
	@Override
	public void close() throws IOException {
		// Only the listener and state are cleared; mStarted stays true, so later start calls skip
		// registration, and events still arriving are dropped by the null check in
		// onSensorChanged.
		mListener = null;
		mState = 0;
	}


	@Override
	public SensorInfo getSensorInfo() {
		return mSensorInfo;
	}


	@Override
	public int getState() {
		return mState;
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	@Override
	public void onSensorChanged(SensorEvent event) {

		if (mListener != null) {
			// Expects at least three values in the event, one per axis, in index order; fresh
			// arrays are built for every event.
			Data[] data = new Data[3];
			for (int i=0; i<3; i++) {
				int values[] = new int[1];
				// Scales by ten and rounds to the nearest int: 9.81 gives 98, -9.81 gives -98.
				values[0] = Math.round(event.values[i] * 10);
				AData d = new AData();
				d.values = values;
				d.timeStamp = event.timestamp;
				d.info = mChannelInfo;
				data[i] = d;
			}
			mListener.dataReceived(this, data, true);
		}
	}


	@Override
	public void removeDataListener() {
		mListener = null;
		mState = 1;
	}


	@Override
	public void setDataListener(DataListener dataListener, int min) {
		mListener = dataListener;
		// If start returns false, the listener is still stored but mState keeps its old value.
		if (start()) {
			mState = 2;
		}
	}
	
	public boolean start() {
		if (!mStarted) {
			// Without the J2MEProxy instance there is no Context for the system service, so
			// nothing is registered and false is returned.
			if (J2MEProxy.instance == null)
				return false;
			mManagerA = (android.hardware.SensorManager) J2MEProxy.instance.getSystemService(Context.SENSOR_SERVICE);
			mSensorA = mManagerA.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mManagerA.registerListener(this, mSensorA, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
			System.out.println("Started Android Accelerometer");
		}
		// Set even on repeat calls; registration happens only the first time.
		mStarted = true;
		mState = 1;
		return true;
	}
	
	class AASensorInfo implements SensorInfo {

		@Override
		public ChannelInfo[] getChannelInfos() {
			return mChannelList;
		}

		@Override
		public int getConnectionType() {
			return 0;
		}

		@Override
		public String getContextType() {
			return "device";
		}

		@Override
		public String getDescription() {
			return "Standard Android Accelerometer";
		}

		@Override
		public int getMaxBufferSize() {
			return 256;
		}

		@Override
		public String getModel() {
			return "unknown";
		}

		@Override
		public Object getProperty(String key) {
			return null;
		}

		@Override
		public String[] getPropertyNames() {
			return new String[] {};
		}

		@Override
		public String getQuantity() {
			return "acceleration";
		}

		@Override
		public String getUrl() {
			return URL;
		}

		@Override
		public boolean isAvailabilityPushSupported() {
			return false;
		}

		@Override
		public boolean isAvailable() {
			return true;
		}

		@Override
		public boolean isConditionPushSupported() {
			return false;
		}
		
	}
	
	class AAChannelInfo implements ChannelInfo {

		@Override
		public float getAccuracy() {
			return 0.01f;
		}

		@Override
		public int getDataType() {
			// Matches AData, which fills only int values and returns null for doubles and objects.
			return ChannelInfo.TYPE_INT; 
		}

		@Override
		public String getName() {
			return "accelerometer";
		}

		@Override
		public int getScale() {
			return -1;
		}
		
	}
	
	class AData implements javax.microedition.sensor.Data {
		int values[];
		long timeStamp;
		ChannelInfo info;
		
		@Override
		public ChannelInfo getChannelInfo() {
			return info;
		}

		@Override
		public double[] getDoubleValues() {
			return null;
		}

		@Override
		public int[] getIntValues() {
			return values;
		}

		@Override
		public Object[] getObjectValues() {
			return null;
		}

		@Override
		public long getTimestamp(int index) {
			// Each Data holds one reading, so the index is ignored and the single event timestamp
			// is returned.
			return timeStamp;
		}

		@Override
		public float getUncertainty(int index) {
			return 0;
		}

		@Override
		public boolean isValid(int index) {
			return true;
		}
	}

}
