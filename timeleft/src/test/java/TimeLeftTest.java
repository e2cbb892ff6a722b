import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * TimeLeft's init ends the JVM when the licence check refuses, so the countdown
 * is driven behind it: the page's script sets the time, the clock draws it.
 */
public class TimeLeftTest {

    /**
     * Sets only what draw reads, since init is never called. lastTime holds the text drawn.
     */
    static String shown(long seconds) {
        TimeLeft t = new TimeLeft();
        t.numberColor = Color.black;
        t.colBackground = Color.white;
        t.lastTime = "";
        t.SetTime(seconds);
        t.draw(new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB).getGraphics());
        return t.lastTime;
    }

    @Test
    public void countsDownInMinutesThenHoursAndStopsAtZero() {
        String s = shown(95);
        // The patterns allow for seconds passing while the test runs.
        assertTrue(s, s.matches("01:3[0-5]"));
        s = shown(3725);
        assertTrue(s, s.matches("01:02:0[0-5]"));
        // A negative time is clamped and shows 00:00.
        s = shown(-5);
        assertTrue(s, s.equals("00:00"));
    }
}
