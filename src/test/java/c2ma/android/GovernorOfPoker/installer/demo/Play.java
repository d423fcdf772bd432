package c2ma.android.GovernorOfPoker.installer.demo;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

/**
 * The start command (README): runs the content stand-in and the program from its launcher under
 * Robolectric (854x480, native graphics) and plays a script of inputs, one per line: a key
 * (up, down, left, right, fire, soft1, soft2, 0-9), "tap x y", "wait ms" or "shot NAME" (the screen
 * as NAME.png in play.out). It prints what it did. Not a test: run it with -Dtest=Play.
 */
@RunWith(J2meRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        // Both paths are relative to the working directory and can be changed with -Dplay.script
        // and -Dplay.out.
        File script = new File(System.getProperty("play.script", "play.txt"));
        File out = new File(System.getProperty("play.out", "target/shots"));
        GameDriver game = GameDriver.launch(true);
        System.out.println("play: started, game state " + App.game_state);
        for (String line : Files.readAllLines(script.toPath())) {
            // A blank line splits to one empty word, so it is skipped just like a "#" line.
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            switch (w[0]) {
                // A "wait", "tap" or "shot" line without its numbers or name throws and ends the
                // run.
                case "wait": game.waitMs(Long.parseLong(w[1])); break;
                case "tap": game.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                case "shot": game.shot(new File(out, w[1] + ".png")); break;
                // Any other word is passed to game.key unchanged.
                default: game.key(w[0]);
            }
            System.out.println("play: " + line.trim() + " -> game state " + App.game_state + ", menu " + Menus.menuCurrent);
        }
    }
}
