import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Applet class.  Performs initial variable parsing and builds the button and drawing panels.
 */
public class Matching extends Applet {

    ButtonPanel btnPanel;


    int iWidth;
    int iHeight	= 0;

    DrawPanel drawArea;
    Points points;
    int iButtons= 0;
    boolean bRand = false;
    boolean bRun = true;
    Vector vButNames = new Vector();
    Vector vPoints = new Vector();
    Vector vLinks = new Vector();


    public static final String TEXT	= "TEXT";
    public static final String MATCH= "MATCH-";
    public static final String CALLBACK= "SCOREFUNCT";
    public static final String CORRECT = "CORRECTCOL";
    public static final String INCORRECT = "INCORRECTCOL";
    public static final String BASE = "BASECOL";
    public static final String BKGRND= "BACKGROUND";
    public static final String RETRY= "RETRIES";
    public static final String RETRYMSG = "RETRYMESSAGE";
    public static final String RANDOMIZE = "RANDOMIZE";
    public static final String FORMULA = "RETRYFORMULA";
    public static final String CENTER = "CENTERWIDTH";
    public static final String MATCHCLICK = "MATCHCLICK";
    public static final String COPYRIGHT = "COPYRIGHT";
    public static final String PASSCODE = "PASSCODE";
    public static final String CENTERBORDER = "CENTERBORDER";
    public static final String LINEWEIGHT = "LINEWEIGHT";
    public static final String DISPLAYCENTER = "DISPLAYLINEBOX";


    public Matching() { }

    /**
     * Reads all settings from applet parameters. Numeric ones are parsed directly, so a missing or
     * malformed value stops init with a NumberFormatException.
     */
    public void init() {
        int iTest = 0;
        String baseStr = new String(
            "(c)2001 Example Software, Inc.".toUpperCase()
        );
        
        /**
         * Ensure validity of passcode, copyright notice.
         */

        String copyrightKey = getParameter(COPYRIGHT).toUpperCase();

        for (int x = 0; x < copyrightKey.length(); x++)
            iTest += (int)(copyrightKey.charAt(x)) & 0xFF;
        
        if (((iTest & 0x000000FF) != Integer.valueOf(getParameter(PASSCODE)).intValue())
            || (!(getParameter(COPYRIGHT).toUpperCase().equals(baseStr)))
           ) {
            bRun	= false;
        }

        // Total buttons on both sides, with half (integer division) per column.
        iButtons	= Integer.valueOf(getParameter("buttons")).intValue();
        if(Integer.valueOf(getParameter(RANDOMIZE)).intValue() != 0)
            bRand = true;
        String strPairs = getParameter("KEY");

        // Both vectors are indexed by 0-based button number and start out filled with null.
        vLinks.setSize(iButtons);
        vPoints.setSize(iButtons);

        // KEY holds ";"-separated pairs of the form "a-b"
        StringTokenizer tkMatches = new StringTokenizer(strPairs,";");
        String strToken = new String();
        String strIndex = new String();
        String strPair = new String();
        
        while (tkMatches.hasMoreTokens()) {
            strToken = tkMatches.nextToken();

            if (strToken != null) {
                StringTokenizer tkParse = new StringTokenizer(strToken,"-");

                if (tkParse.hasMoreTokens()) {
                    strIndex = tkParse.nextToken();
                    if (tkParse.hasMoreTokens()) {
                        strPair = tkParse.nextToken();
                    }
                }

                // Pair numbers are 1-based. "1-4" sets vLinks[0] to 3 and vLinks[3] to 0, so links
                // are stored in both directions.
                int a = Integer.valueOf(strIndex).intValue();
                int b = Integer.valueOf(strPair).intValue();

                vLinks.setElementAt(new Integer(b - 1),a - 1);
                vLinks.setElementAt(new Integer(a - 1),b - 1);

                // Points for a pair come from MATCH- plus the token as written, such as MATCH-1-4,
                // and are given to both ends.
                String strMatch = new StringBuffer().append(MATCH).append(strToken).toString();
                String strPoints = getParameter(strMatch);
                int c = Integer.valueOf(strPoints).intValue();

                vPoints.setElementAt(new Integer(c),a - 1);
                vPoints.setElementAt(new Integer(c),b - 1);
            }
        }

        points = new Points(vLinks,vPoints);

        String strBColor = getParameter(BASE);
        // Colours are six hex digits RRGGBB with no prefix, such as FF0000.
        int BRed = Integer.valueOf(strBColor.substring(0,2),16).intValue();
        int BGreen = Integer.valueOf(strBColor.substring(2,4),16).intValue();
        int BBlue = Integer.valueOf(strBColor.substring(4,6),16).intValue();
        Color colBase = new Color(BRed,BGreen,BBlue);

        String strCColor = getParameter(CORRECT);
        int CRed = Integer.valueOf(strCColor.substring(0,2),16).intValue();
        int CGreen = Integer.valueOf(strCColor.substring(2,4),16).intValue();
        int CBlue = Integer.valueOf(strCColor.substring(4,6),16).intValue();
        Color colCorrect = new Color(CRed,CGreen,CBlue);

        String strIColor = getParameter(INCORRECT);
        int IRed = Integer.valueOf(strIColor.substring(0,2),16).intValue();
        int IGreen = Integer.valueOf(strIColor.substring(2,4),16).intValue();
        int IBlue = Integer.valueOf(strIColor.substring(4,6),16).intValue();
        Color colIncorrect = new Color(IRed,IGreen,IBlue);

        String strBackgroundColor = getParameter(BKGRND);
        int bgred = Integer.valueOf(strBackgroundColor.substring(0,2),16).intValue();
        int bggreen = Integer.valueOf(strBackgroundColor.substring(2,4),16).intValue();
        int bgblue = Integer.valueOf(strBackgroundColor.substring(4,6),16).intValue();
        
        Color colBackground = new Color(bgred,bggreen,bgblue);
        String strFntColor = getParameter("FontColor");
        
        Color colFontColor;
        // FontColor is optional and defaults to white.
        if(strFntColor != null) {
            int red = Integer.valueOf(strFntColor.substring(0,2),16).intValue();
            int green = Integer.valueOf(strFntColor.substring(2,4),16).intValue();
            int blue = Integer.valueOf(strFntColor.substring(4,6),16).intValue();
            colFontColor = new Color(red,green,blue);
        } else {
            colFontColor = Color.white;
        }
        

        int nRetries = Integer.parseInt(getParameter(RETRY), 10);
        String strRetryMsg = getParameter(RETRYMSG);
        
        // DrawPanel receives the number of pairs, not the number of buttons.
        drawArea = new DrawPanel(
             points,iButtons/2,
             getParameter(CALLBACK),
             getParameter(MATCHCLICK),
             colBase,
             colCorrect,
             colIncorrect,
             colBackground,
             nRetries,
             strRetryMsg,
             this
        ); // new panel for drawing matches

        String strCenterBorder = getParameter(CENTERBORDER);
        if (strCenterBorder != null) {
            if (Integer.parseInt(strCenterBorder,10) == 1) {
                drawArea.setCenterBorder(true);
            } else {
                drawArea.setCenterBorder(false);
            }
        }


        String strLineWeight = getParameter(LINEWEIGHT);
        if (strLineWeight != null) {
            drawArea.setLineWeight(Integer.parseInt(strLineWeight,10));
        }


        for(int f = 1; f <= iButtons; f++) {
            String strNumText = new StringBuffer().append(TEXT).append(f).toString();
            String strLabel = getParameter(strNumText);
            vButNames.addElement(strLabel);
        }

        int iCenterWidth = new Integer(getParameter(CENTER)).intValue();
        boolean displayCenter = true;
        String strDisplayCenter = getParameter(DISPLAYCENTER);
        Integer intDisplayCenter;
        // A DISPLAYLINEBOX value of 0 replaces the drawing panel with a 25-pixel spacer.
        if (strDisplayCenter != null) {
            intDisplayCenter = new Integer(strDisplayCenter);
            if (intDisplayCenter.intValue() == 0) {
                iCenterWidth = 25;
                displayCenter = false;
            }
        }

        btnPanel = new ButtonPanel(
             iButtons,vButNames,
             drawArea,
             getHeight(),
             getWidth(),
             iCenterWidth,
             colBackground,
             colFontColor,
             bRand,
             displayCenter,
             getButFont()
        );

        btnPanel.setDrawCenter(displayCenter);

        setLayout(new BorderLayout());
        setBackground(colBackground);
        add("Center",btnPanel);


        // Empty edge panels in the background colour keep a border around the buttons.
        Panel west = new Panel();
        Panel east = new Panel();
        Panel up = new Panel();
        Panel down = new Panel();

        west.setBackground(colBackground);
        east.setBackground(colBackground);
        up.setBackground(colBackground);
        down.setBackground(colBackground);

        add("East",east);
        add("West",west);
        add("North",up);
        add("South",down);

        iWidth = getWidth();
        iHeight= getHeight();
        drawArea.repaint();

        // Removes the button panel so nothing is shown. The public methods below check bRun.
        if(!bRun)
            destroy();

    } // end init()

    /**
     * Gets font parameters for button labels as specified in applet tag.
     * @return Includes font, attribute, and point size.
     */
    public Font getButFont() {

        Font theFont = null;
        String strFont = null;
        String strItalic = null;
        String strBold = null;
        String strFontSize = null;

        strFont = getParameter("font");
        strItalic = getParameter("italic");
        strBold = getParameter("bold");
        strFontSize = getParameter("fontsize");
    
        // Defaults to Arial at 12 points. With bold nonzero, any nonzero italic adds italic; with
        // no bold parameter, italic must be exactly 1.
        if (strFont == null) strFont = "Arial";

        int style = Font.PLAIN;

        if (strBold != null) {
            if (Integer.parseInt(strBold,10) != 0) {
                style = Font.BOLD;
                if (strItalic != null) {
                    if (Integer.parseInt(strItalic,10) != 0) {
                        style = Font.BOLD + Font.ITALIC;
                    }
                }
            } else {
                if (strItalic != null) {
                    if (Integer.parseInt(strItalic,10) != 0) {
                        style = Font.ITALIC;
                    }
                }
            }
        } else {
            if (strItalic != null) {
                if (Integer.parseInt(strItalic,10) == 1) {
                    style = Font.ITALIC;
                }
            }
        }
        
        int size = 12;

        if (strFontSize != null) {
            size = Integer.parseInt(strFontSize,10);
        }

        theFont = new Font(strFont,style,size);

        return theFont;
    }

    /**
     * Reads the width parameter, not the component's actual size.
     */
    public int getWidth() {
        return	(new Integer(getParameter("width"))).intValue();
    }

    public int getHeight() {
        return Integer.valueOf(getParameter("height")).intValue();
    }

    public void destroy() {
        remove(btnPanel);
    }

    public void EnableButtons() {
        if(bRun)
            btnPanel.EnableButtons(true);
    }

    public void ResetButtons() {
        if(bRun)
            btnPanel.ResetButtons();
    }

    public void PressButton(int n)	{
        // n is 1-based, as given from the page.
        if(n <= iButtons)
            btnPanel.PressButton(n - 1);
    }

    public void start() {
        btnPanel.setEnabled(true);
    }

    public void DisableButtons() {
        if(bRun)
            btnPanel.EnableButtons(false);
    }

    public void stop()	{
        btnPanel.EnableButtons(false);
    }


    public void processEvent(AWTEvent evt) {
        if(evt.getID() == WindowEvent.WINDOW_CLOSING) { 
            System.exit(0);
        }
    }


    public static void main(String s[]) {
        Frame f = new Frame("Matching");
        Matching m = new Matching();
        final Hashtable params = new Hashtable();
        // Runs outside a browser. Each argument is name=value, split at the first '=', and served
        // as an applet parameter.
        for (int i = 0; i < s.length; i++)
            params.put(s[i].substring(0, s[i].indexOf('=')), s[i].substring(s[i].indexOf('=') + 1));
        m.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return (String)params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        f.addWindowListener(new WindowAdapter() {
            // Forwarded so that closing the window exits through processEvent.
            public void windowClosing(WindowEvent e) { m.processEvent(e); }
        });
        f.add("Center",m);
        f.setSize(m.getWidth(),m.getHeight());
        f.show();
        m.init();
        m.start();
    }


    public String getAppletInfo() {
        return "a matching question applet that draws lines between clicked" +
               "buttons.";
    }

}// end class Matching
