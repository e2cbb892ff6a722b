package com.drarenia.mercury.export.runtime;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MercuryAppletTest {

    static class Hosted extends MercuryApplet {
    }

    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * The stub answers only debug, and every other parameter is null.
     */
    static Hosted host(final String debug) {
        Hosted a = new Hosted();
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return "debug".equals(name) ? debug : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        a.init();
        return a;
    }

    /**
     * printed() restores stdout, so each capture and printed pair sees one step's output.
     */
    void capture() {
        out.reset();
        System.setOut(new PrintStream(out, true));
    }

    String printed() {
        System.setOut(stdout);
        return out.toString().replace(System.getProperty("line.separator"), "\n");
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    @Test
    public void debugParameterTurnsOutputOnOrOff() {
        capture();
        // Only the first call enables debug. Case is ignored, but yes and a missing value leave it
        // off.
        host("TRUE").OutputDebugString("on ");
        host("yes").OutputDebugString("off ");
        host(null).OutputDebugString("missing ");
        assertEquals("on ", printed());
    }

    @Test
    public void booleanParamHackReadsWarnsAndFallsBack() {
        Hosted a = host("true");
        capture();
        assertTrue(a.booleanParamHack("true", false, "Example", "flag"));
        assertEquals("", printed());

        capture();
        // Debug adds the case-sensitive warning before the error, and the default comes back.
        assertTrue(a.booleanParamHack("yes", true, "Example", "flag"));
        assertEquals("booleanParamHack(): 'yes' does not equal 'true' or 'false'\n"
            + "Error in Example(): 'flag' parameter is not a boolean\n", printed());

        capture();
        // Null fails inside the try before the warning prints, so only the error appears.
        assertTrue(a.booleanParamHack(null, true, "Example", "flag"));
        assertEquals("Error in Example(): 'flag' parameter is not a boolean\n", printed());

        // With debug off the warning is dropped, but the error still prints.
        Hosted quiet = host(null);
        capture();
        assertTrue(quiet.booleanParamHack(null, true, "Example", "flag"));
        assertTrue(quiet.booleanParamHack("yes", true, "Example", "flag"));
        assertEquals("Error in Example(): 'flag' parameter is not a boolean\n"
            + "Error in Example(): 'flag' parameter is not a boolean\n", printed());
    }
}
