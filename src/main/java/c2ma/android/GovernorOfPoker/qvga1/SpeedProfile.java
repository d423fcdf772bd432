package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Graphics;

/**
 * Speed profiling hooks; all of them are no-ops in this build.
 */

public class SpeedProfile {
    static long       time_of_hashkey = -1;

    static void init(int ID) {

    }

    static boolean keyCheck(int key_pressed) {

        return false;
    }

    static void startProfile(int profileID) {

    }


    static void endProfile(int profileID) {

    }

    static void drawProfile_bg(Graphics g) {

    }

    static boolean drawProfile(Graphics g) {

        return false;

  }

}
