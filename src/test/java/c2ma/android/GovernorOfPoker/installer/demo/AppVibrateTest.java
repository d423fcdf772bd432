package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import c2ma.android.J2MEProxy;
import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The game's vibration reaches Android's vibrator through Display.vibrate, when its setting is on. */
@RunWith(J2meRunner.class)
public class AppVibrateTest {

    @Test
    public void appVibrateRunsTheVibratorOnlyWithTheVibrationSettingOn() {
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        Vibrator vibrator = (Vibrator) J2MEProxy.instance.getSystemService(Context.VIBRATOR_SERVICE);
        // With 0 (vibration off), no vibration may start.
        App.vibrateFlag = 0;
        App.vibrate(150);
        assertFalse(shadowOf(vibrator).isVibrating());
        App.vibrateFlag = 1;
        try {
            App.vibrate(150);
        } finally {
            App.vibrateFlag = 0;
        }
        assertTrue(shadowOf(vibrator).isVibrating());
        // The duration reaches the vibrator unchanged, in milliseconds.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
    }
}
