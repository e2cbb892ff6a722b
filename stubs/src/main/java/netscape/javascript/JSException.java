/*
 * Stand-in for the browser's LiveConnect exception (netscape.javascript.JSException),
 * thrown when the page's window fails a call; only a browser's Java plug-in supplies it.
 */
package netscape.javascript;

public class JSException extends RuntimeException {
}
