package c2ma.android.media;

import android.content.Context;
import android.util.Log;

import c2ma.android.J2MEProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.PlayerListener;

/**
 * Plays sound through an Android MediaPlayer reading a cached file in internal storage, and
 * reports completion back to the J2ME listeners.
 */
public class SoundProxy extends MediaPlayer implements android.media.MediaPlayer.OnCompletionListener,
		android.media.MediaPlayer.OnPreparedListener {
	private android.media.MediaPlayer mp;
	private String name;
	private File dataFile;

	/**
	 * Build the sound player from data stream (in mime format)
	 * 
	 * @param ds
	 * @param mimeType
	 * @throws IOException
	 * @throws MediaException
	 */
	public SoundProxy(InputStream ds, String mimeType) throws IOException, MediaException {

		byte[] _data = J2MEProxy.toByteArray(ds, 4096);
		
		// The cache file is named after this CRC plus the extension. Identical data with the same
		// mime type reuses an existing file instead of writing it again.
		int soundCRC = J2MEProxy.calcCrc(_data);
		
		String ext = null;
		if (mimeType.equals("audio/x-mid") || mimeType.equals("audio/x-midi") || mimeType.equals("audio/midi"))
			ext = ".midi";
		else if (mimeType.equals("audio/x-wav"))
			ext = ".wav";
		else if (mimeType.equals("audio/mpeg"))
			ext = ".mp3";
		else if (mimeType.equals("audio/ogg"))
			ext = ".ogg";
		// An unrecognised mime type throws before anything is cached or a player is created.
		if (ext == null){
			System.out.println("SoundProxy Unknow mime type ");
			throw new MediaException("Unknow mime type " + mimeType);
		}
		// cached file is named after the CRC of the sound data
		name = soundCRC + ext;
		dataFile = J2MEProxy.instance.getFileStreamPath(name);
		if (!dataFile.exists())
			cacheSoundFile(dataFile, _data);
		mp = new android.media.MediaPlayer();
		mp.setVolume(1.0f, 1.0f);
	}

	/**
	 * Build the sound player given the URI of the resource
	 * 
	 * @param url
	 * @throws IOException
	 */
	public SoundProxy(String url, String mimeType) throws IOException {
		// Copy file from resource to resource dir in internal storage
		this.name = url.substring(1).replace('/', '_');
		dataFile = J2MEProxy.instance.getFileStreamPath(name);
		System.out.println("loading sound: "+url);
		if (!dataFile.exists()) {
			// Read the real data
			System.out.println("caching sound: "+url);
			byte[] _data = J2MEProxy.toByteArray(url); // load from resources
			cacheSoundFile(dataFile, _data);
		}
		mp = new android.media.MediaPlayer();
		mp.setVolume(1.0f, 1.0f);
	}

	private void cacheSoundFile(File file, byte[] _data) throws IOException {
		// do not write 0-length file
		if (_data == null || _data.length == 0) {
			Log.w("SoundProxy()", "Audio file is 0 length "+_data);
			dataFile = null;
			return;
		}
		Log.i("SoundProxy.cacheSoundFile()", "Caching "+name);
		// creates the file world-readable
		FileOutputStream fos =  J2MEProxy.instance.openFileOutput(name, Context.MODE_WORLD_READABLE);
		fos.write(_data);
		fos.close();
		// removed when the VM exits
		file.deleteOnExit();
	}

	@Override
	protected void _close() {
		if (mp != null) {
			System.out.println("sound closed " + dataFile);
			mp = null;
		}
	}

	@Override
	protected void _deallocate() {
		if (mp != null) {
			System.out.println("sound deallocate " + dataFile);
			// A fresh player replaces the released one, with its data source set again, so it
			// can be prefetched and started later.
			mp.release();
			mp = new android.media.MediaPlayer();
			mp.setVolume(1.0f, 1.0f);
			_realise();
		}
	}

	@Override
	protected void _prefetch() {
		try {
			System.out.println("sound prefetch " + dataFile);
			// Failures from prepare are ignored here.
			mp.prepare();
		} catch (Exception e) {

		}
	}

	@Override
	protected void _realise() {
		try {
			if (dataFile != null) {
				mp.setOnCompletionListener(this);
				mp.setOnPreparedListener(this);
				String mediaDir = dataFile.getAbsolutePath();
				mp.setDataSource(mediaDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void _start() {
		if (mp != null) {
			System.out.println("sound start " + dataFile);
			mp.start();
		}
	}

	@Override
	protected void _stop() {
		if (mp != null) {
			System.out.println("sound stop " + dataFile);
			mp.pause();
		}
	}

	@Override
	public Control getControl(String arg0) {
		Control ret;
		if (mp == null)
			ret = null;
		else if (arg0.endsWith("VolumeControl")) {
			sendEvent(PlayerListener.VOLUME_CHANGED);
			ret = new VolumeProxy(this);
		} else
			ret = super.getControl(arg0);
		return ret;
	}

	@Override
	public void onCompletion(android.media.MediaPlayer mediaPlayer) {
		sendEvent(PlayerListener.END_OF_MEDIA);
		// END_OF_MEDIA is sent first. With loops of 1, that event already moves the state to
		// PREFETCHED, pausing the player before the rewind below. Counts above 1 are decremented
		// and playback restarts from 0, while -1 repeats without decrementing.
		if (loops > 1 || loops == -1) {
			// decrement loops, except if 'forever' (==-1)
			if (loops != -1)
				loops--;
			try {
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
			} catch (Exception e) {

			}
		} else {
			// The player stays PREFETCHED to be started again (an effect plays many times), so
			// the Android player is wound back, not released.
			System.out.println("ONCOMPLETION"+loops);
			mediaPlayer.seekTo(0);
		}
	}

	@Override
	public void onPrepared(android.media.MediaPlayer mediaPlayer) {
	}

	public void setVolume(float volume) {
		System.out.println("sound volume "+ volume+" :"+dataFile.getAbsolutePath());
		mp.setVolume(volume, volume);
	}

}
