/*
 * Activity that plays one video named by the "filename" intent extra and finishes when playback
 * ends or fails. The name is turned into a file on external storage named after the CRC-32 of its
 * slash-prefixed path. onCreate stores the static instance, packageName and prefix. Static
 * getString depends on these, so resource-string lookups work only while an activity is alive.
 * getStream and toByteArray read the same hashed names, first from raw resources and then from
 * external storage.
 */
package c2ma.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.VideoView;

import c2ma.android.GovernorOfPoker.installer.demo.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoViewer extends Activity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	private VideoView video;
	private boolean played;
	private String name;
	/**
	 * Set in onCreate and cleared in onDestroy; getString dereferences it, so it must not be
	 * called outside that window.
	 */
	private static VideoViewer instance;
	
	// Maps a resource name to its cached ".dat" file on external storage (named by CRC-32 of the path)
    public String getFileName(String name) {
    	if (name == null) return null;
    	
		// Adding the slash makes "intro.mp4" and "/intro.mp4" hash alike; getStream normalizes the
		// same way, so both derive the same name.
		if (!name.startsWith("/")) {
			name = "/" + name;
		}
		
		Resources res = getResources();

		int str  = name.lastIndexOf("/");
		int end = name.lastIndexOf(".");
		
		if (end < 0) {
			end = name.length();
		}

		String tmpStr = name.substring(str+1, end);
		int crc32 = calcCrc(name.getBytes());
		// toHexString prints unsigned hex without leading zeros, so a CRC of 0x0000ABCD yields
		// "fabcd".
		name = "f" + Integer.toHexString(crc32);
		
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(prefix + "app.serverPath") + "/" + name + ".dat";
    	
	}

	private void cacheVideoFile(File is, byte[] videoInBytes) throws IOException {
		if (videoInBytes == null || videoInBytes.length == 0){
			System.out.println("VideoProxy() :: Video file is 0 length " + videoInBytes);
		} else {
			System.out.println("VideoProxy.cacheVideoFile() :: Caching " + name);
			FileOutputStream fos = openFileOutput(name, Context.MODE_WORLD_READABLE);
			fos.write(videoInBytes);
			fos.close();
        	is.deleteOnExit();
		}
	}
    
	public InputStream getStream(String name) {
		if (name == null) {
			return null;
		}
		
		if (!name.startsWith("/")) {
			name = "/" + name;
		}
		
		InputStream ret = null;

		Resources res = getResources();

		int str  = name.lastIndexOf("/");
		int end = name.lastIndexOf(".");
		
		if (end < 0) {
			end = name.length();
		}

		String tmpStr = name.substring(str+1, end);
		int crc32 = calcCrc(name.getBytes());
		String fileName = "f" + Integer.toHexString(crc32);

		// getIdentifier returns 0 when no raw resource has this name, which selects the
		// external-storage fallback below.
		int n = res.getIdentifier(fileName, "raw", packageName);
		if (n == 0) {
			Log.w("Class.getResourceAsStream()", "[" + name + "] does not exist!");
			if (getString(prefix + "app.serverPath") != null) {
				try {
					String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(prefix + "app.serverPath") + "/" + fileName + ".dat";
					System.out.println("get from sd " + path);
					// If opening the file fails, the trace is printed and null is returned.
					ret = new LocalStream(new FileInputStream(path), 32768);
				} catch (Exception e) {
		    		e.printStackTrace();
				}
			}
		} else {
			System.out.println("Class.getResourceAsStream()  [" + name + "] " + fileName);
			ret = new LocalStream(res.openRawResource(n), 32768);
		}

		return ret;
	}
	
    public byte [] toByteArray(String name) {
		return toByteArray(getStream(name), 0);
    }

	/**
	 * thres at or below 0 uses a 4096-byte buffer, 1 reads byte by byte, and any other value sets
	 * the buffer size. The stream is always closed. Any exception, including a null stream from
	 * getStream, yields null.
	 */
	public static byte[] toByteArray(InputStream is, int thres) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = null;
			if (thres <= 0) {
				buf = new byte[4096];
			} else {
				buf = new byte[thres];
			}
			
			switch (thres) {
			case 1: {
					for(int c = is.read(); c != -1; c = is.read()) baos.write(c);
				}
			break;
			default: {
					while (true){
						int read = is.read(buf, 0, buf.length);
						// A read of 0 also ends the loop, not only -1.
						if (read <= 0) break;
						baos.write(buf, 0, read);
					}
				}				
			}

			byte[] res = baos.toByteArray();
			baos.close();

			return res;
		} catch (Exception e) {
			return null;
		} finally {
			try { is.close(); } catch (Exception e) {}
		}
	}
	
	// CRC-32 (reflected polynomial 0xEDB88320)
    public static int calcCrc(byte[] data) {
        // Each byte is XORed into the low byte of crc and shifted eight times, folding in the
        // polynomial on each set bit. The result is mixed with crc shifted right by 8. An empty
        // array returns ~0xFFFFFFFF, which is 0.
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < data.length; i++) {
            int a = (data[i] ^ crc) & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((a & 1) == 1) {
                    a = a >>> 1;
                    a = a ^ 0xEDB88320;
                } else {
                    a = a >>> 1;
                }
            }
            crc = (crc >>> 8) ^ a;
        }
        return ~crc;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);     
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Log.i("bla", " memoryInfo.availMem " + memoryInfo.availMem + "\n");
        Log.i("bla", " memoryInfo.lowMemory " + memoryInfo.lowMemory + "\n");
        Log.i("bla", " memoryInfo.threshold " + memoryInfo.threshold + "\n");
        instance = this;
        // played is reset only in onDestroy, so a second onCreate on the same object skips
        // restarting playback.
        if (played) {
        	return;
        }
        played = true;
        
        setContentView(R.layout.videoviewer);
        // These must be set before getFileName, whose getString call looks up resources with them.
        packageName = VideoViewer.this.getPackageName();
        prefix = packageName + ".";
        name = getIntent().getStringExtra("filename");
        
        try {
        	video = (VideoView)findViewById(R.id.surface_view);
        	video.setOnCompletionListener(this);
        	video.setOnErrorListener(this);
        	video.setVideoPath(getFileName(name));
        	video.requestFocus();
            System.out.println("Video starting");
        	video.start();
        } catch (Exception exc) {
            // Any setup failure closes the activity the same way a finished video does.
            onCompletion(null);
        }
    }
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	instance = null;
    	played = false;
	}
    
    public static String getString(String name) {
    	// Resource names use underscores, so hyphenated keys are mapped to that form before
    	// lookup.
    	name = name.replace('-', '_');
		String str = null;
		Resources res = instance.getResources();
		int n = res.getIdentifier(name, "string", packageName);
		if (n != 0) {
			str = res.getString(n);
		}

		return str;
	}    
	
	private static String packageName;
	static String prefix;
	
	@Override
	public void onCompletion(MediaPlayer player) {
		System.out.println("onCompletion");
		finish();
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		System.out.println("onError");
		onCompletion(null);
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion
		// and finish runs once.
		return true;
	}
	
	/**
	 * BufferedInputStream with a 32768-byte buffer where callers give one. Each override only
	 * delegates to super, and read(byte[]) goes through the synchronized three-argument read.
	 */
	private static class LocalStream extends BufferedInputStream {

		public LocalStream(InputStream in) {
			super(in);
		}

		public LocalStream(InputStream in, int size) {
			super(in, size);
		}

		@Override
		public synchronized int available() throws IOException {
			return super.available();
		}

		@Override
		public synchronized void close() throws IOException {
			super.close();
		}

		@Override
		public synchronized void mark(int readlimit) {
			super.mark(readlimit);
		}

		@Override
		public synchronized int read() throws IOException {
			return super.read();
		}

		@Override
		public int read(byte[] buffer) throws IOException {
			return super.read(buffer);
		}

		@Override
		public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
			return super.read(buffer, offset, length);
		}

		@Override
		public synchronized void reset() throws IOException {
			super.reset();
		}

		@Override
		public synchronized long skip(long byteCount) throws IOException {
			return super.skip(byteCount);
		}
		
	};
}
