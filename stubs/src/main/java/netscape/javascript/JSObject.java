/*
 * Stand-in for the browser's window that hosts the applet (LiveConnect's
 * netscape.javascript.JSObject), which only a browser's Java plug-in supplies.
 * Its window writes each script it is given to standard output, one line each,
 * so what the page would be told can be read.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object eval(String script) {
        System.out.println(script);
        return null;
    }
}
