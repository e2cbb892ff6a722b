import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Hosts Matching as a page does, then begins behind its licence check with
 * what init built, reading what the page's window is told.
 */
public class MatchingTest {

    Frame frame;
    Matching m;
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Six buttons in three pairs worth 5, 3 and 2, so a perfect run scores 10. RETRIES allows one
     * wrong try.
     */
    static Hashtable page(String randomize) {
        Hashtable p = new Hashtable();
        p.put("width", "500");
        p.put("height", "300");
        p.put("buttons", "6");
        p.put("KEY", "1-4;2-5;3-6");
        p.put("MATCH-1-4", "5");
        p.put("MATCH-2-5", "3");
        p.put("MATCH-3-6", "2");
        p.put("TEXT1", "Cat");
        p.put("TEXT2", "Dog");
        p.put("TEXT3", "Cow");
        p.put("TEXT4", "Meow");
        p.put("TEXT5", "Woof");
        p.put("TEXT6", "Moo");
        p.put("BASECOL", "000000");
        p.put("CORRECTCOL", "00AA00");
        p.put("INCORRECTCOL", "CC0000");
        p.put("BACKGROUND", "DDEEFF");
        p.put("RETRIES", "1");
        p.put("RETRYMESSAGE", "Try again");
        p.put("SCOREFUNCT", "score");
        p.put("MATCHCLICK", "matched");
        p.put("CENTERWIDTH", "60");
        p.put("RANDOMIZE", randomize);
        p.put("COPYRIGHT", "(c)2001 Example Software, Inc.");
        p.put("PASSCODE", "-1");
        return p;
    }

    static AppletStub stub(final Hashtable p) {
        return new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return (String) p.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        };
    }

    void host(String randomize) {
        host(page(randomize));
    }

    /**
     * Init and start run as on a page, and the check is expected to refuse. Then btnPanel is
     * mounted on its own so the quiz can be driven.
     */
    void host(Hashtable p) {
        frame = new Frame("MatchingTest");
        m = new Matching();
        m.setStub(stub(p));
        frame.add("Center", m);
        frame.setSize(500, 300);
        frame.setVisible(true);
        m.init();
        m.start();
        assertNull("the check refused: init removed the buttons", m.btnPanel.getParent());
        frame.remove(m);
        frame.add("Center", m.btnPanel);
        frame.validate();
        // Output is captured only after init, so told() returns just what the presses print.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        if (frame != null)
            frame.dispose();
    }

    /**
     * Calls the listener directly, so each press is handled before press returns.
     */
    void press(String label) {
        for (int i = 0; i < m.btnPanel.vButtons.size(); i++) {
            Button b = (Button) m.btnPanel.vButtons.elementAt(i);
            if (b.getLabel().equals(label))
                b.getActionListeners()[0].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
        }
    }

    /**
     * Normalises line ends and clears the buffer, so each call returns only the output since the
     * last call.
     */
    String told() {
        String s = out.toString().replace(System.getProperty("line.separator"), "\n");
        out.reset();
        return s;
    }

    @Test
    public void everyPairMatchedScoresTheirPoints() {
        host("0");
        press("Cat"); press("Meow");
        press("Dog"); press("Woof");
        press("Cow"); press("Moo");
        assertEquals("matched('1-4')\nmatched('2-5')\nmatched('3-6')\nscore(10)\n", told());
        assertEquals(3, m.drawArea.lines.size());
    }

    @Test
    public void aWrongPairCostsARetryThenIsTakenForNothing() {
        host("0");
        // The one retry is spent: an alert, and no line drawn.
        press("Cat"); press("Woof");
        assertEquals("alert('Try again')\n", told());
        assertEquals(0, m.drawArea.lines.size());
        assertEquals(0, m.drawArea.iRetries);
        // With no retries left the wrong pair is accepted and earns 0, so only the 2 points of 3-6
        // count.
        press("Cat"); press("Woof");
        press("Dog"); press("Meow");
        press("Cow"); press("Moo");
        assertEquals("matched('1-5')\nmatched('2-4')\nmatched('3-6')\nscore(2)\n", told());
    }

    @Test
    public void aPageWithoutMatchClickOrRetryMessageStillScores() {
        // Without these two parameters nothing is printed for matches or alerts, only the score.
        Hashtable p = page("0");
        p.remove("MATCHCLICK");
        p.remove("RETRYMESSAGE");
        host(p);
        press("Cat"); press("Woof");
        press("Cat"); press("Woof");
        press("Dog"); press("Meow");
        press("Cow"); press("Moo");
        assertEquals("score(2)\n", told());
    }

    @Test
    public void cancelsSwitchesIgnoresAndResets() {
        host("0");
        // None of these presses completes a pair, so nothing is printed.
        press("Cat"); press("Cat"); press("Meow");
        press("Moo");
        assertEquals("", told());
        press("Cat"); press("Dog"); press("Woof");
        press("Cow"); press("Meow");
        assertEquals("matched('2-5')\nalert('Try again')\n", told());
        // Only the 3 points of 2-5 count. The wrong Cow-Meow used the retry and earned nothing.
        assertEquals(3, m.points.getTotal());

        m.btnPanel.ResetButtons();
        assertEquals(0, m.drawArea.lines.size());
        assertEquals(0, m.points.getTotal());
        assertEquals(1, m.drawArea.iRetries);
    }

    @Test
    public void pageScriptPressesTheRightItemsWhenRandomized() {
        host("1");
        // PressButton takes the page's item numbers, so shuffling does not change the result.
        m.PressButton(1); m.PressButton(4);
        m.PressButton(2); m.PressButton(5);
        m.PressButton(3); m.PressButton(6);
        assertEquals("matched('1-4')\nmatched('2-5')\nmatched('3-6')\nscore(10)\n", told());
    }

    @Test
    public void mainShowsTheQuizItsArgumentsDescribe() {
        // main reads name=value arguments in place of page parameters.
        Vector args = new Vector();
        Hashtable p = page("0");
        for (Enumeration e = p.keys(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            args.addElement(name + "=" + p.get(name));
        }
        String[] s = new String[args.size()];
        args.copyInto(s);
        Matching.main(s);

        Frame f = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i].getTitle().equals("Matching"))
                f = frames[i];
        Matching shown = (Matching) f.getComponent(0);
        assertTrue(f.isShowing());
        // Index 5 is TEXT6, and index 3 holds the points of MATCH-1-4.
        assertEquals("Moo", shown.vButNames.elementAt(5));
        assertEquals(5, shown.points.getPoints(3));
        assertNull("the check refused", shown.btnPanel.getParent());
        f.dispose();
    }
}
