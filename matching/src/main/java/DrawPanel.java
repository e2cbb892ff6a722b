import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Records the lines between matched buttons, checks each pair against Points and reports results
 * to page scripts.
 */
class DrawPanel extends Panel implements MouseListener, MouseMotionListener {
	
    /**
     * Each Rectangle holds line endpoints: x,y is the start and width,height the end. A width of
     * -1 marks a single point.
     */
    Vector		lines = new Vector();
    Vector		vIndRemap;
    BlinkPanel	Blinks;
    Button		butOrig = new Button();
    int			iButInd = 0;
    int			iBlinkInd = 0;
    int			iButtons = 0;
    int			iRetries = 0;
    int			iRetriesPerm = 0;
    int			iThickness = 1;
    private Image 		offImage;
    private Graphics 	offG;
    String strRetryMsg = new String("");
    
    public static final int GREEN = 0;
    public static final int RED   = 1;
    public static final int BLACK = 2;

    public static final int LEFT  = 0;
    public static final int RIGHT = 1;


    int 		iSide = -1;
    int 		x1, y1, x2, y2;
    int 		xl, yl;

    Points 	    points;
    Applet      parent;
    String		strEval;
    String		strClick;
    Color		colCorrect;
    Color		colIncorrect;
    Color		colBase;
    Color		colBackground;
    /**
     * Holds one colour per entry in lines, in the same order.
     */
    Vector		vecColors;
    boolean		bDrawing = false;
    boolean		bCenterBorder = true;


    public DrawPanel(
        		Points points, int iButtons, 
        		String strEval,
        		String strClick,
        		Color colBase, 
        		Color colCorrect, Color colIncorrect,
        		Color colBackground, 
        		int nRetries, String strRetryMsg, 
        		Applet papa) {

        setBackground(Color.white);
        addMouseMotionListener(this);
        addMouseListener(this);
        vecColors = new Vector();
        this.iButtons = iButtons;
        this.points = points;
        this.parent = papa;
        this.strEval = strEval;
        this.strClick = strClick;
        this.colBase = colBase;
        this.colCorrect = colCorrect;
        this.colIncorrect = colIncorrect;
        this.colBackground = colBackground;
        this.iRetries = nRetries;
        this.iRetriesPerm = nRetries;
        this.strRetryMsg = strRetryMsg;
    }

        public void setLineWeight(int iThickness) {
        this.iThickness	= iThickness;
    }

    public void setCenterBorder(boolean bCenterBorder) {
        this.bCenterBorder	= bCenterBorder;
    }

    public boolean getCenterBorder() {
        return bCenterBorder;
    }

    /***
     * Establishes the initial off-screen image buffer and graphing device.
     */
    public void setDoubleBuffer(int w, int h) {
        offImage = createImage(w, h);
        offG = offImage.getGraphics();
        offG.setColor(colBackground);
        offG.fillRect(0, 0, w, h);
    }

    
    public void setRemap(Vector vIndRemap) { 
        this.vIndRemap = vIndRemap; 
    } 
    
    public void setBlinks(BlinkPanel Blinkies) { 
        Blinks = Blinkies; 
    }

    /**
     * Restores the full retry count as well as clearing the lines and scores.
     */
    public void Reset() {
        lines.removeAllElements();
        iRetries = iRetriesPerm;
        vecColors.removeAllElements();
        Blinks.stopBlinking();
        points.reset();
        repaint();
    }


    public void mouseDragged (MouseEvent e) {
        if(bDrawing) {
            xl = x2;
            yl = y2;
            x2 = e.getX();
            y2 = e.getY();
            repaint();
        }
    }


    public void mouseMoved(MouseEvent e) {
        if(bDrawing) {
            xl = x2;
            yl = y2;
            x2 = e.getX();
            y2 = e.getY();
            repaint();
        }
    }


    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}


    /**
     * Copies the off-screen image buffer to the screen.
     */
    public void paint(Graphics g) {
        if (offImage == null) {
            setDoubleBuffer(this.getBounds().width, this.getBounds().height);
        }
        g.drawImage(offImage, 0, 0, this);
    }

    /***
     * Draws the image into the off-screen image buffer.
     */
    public void draw(Graphics g) {
        int	k = lines.size();
        g.setColor(getBackground());
        g.fillRect(
            0,0,
            this.getBounds().width,
            this.getBounds().height
        );
        g.setPaintMode();
        for(int z = 1; z < k+1; z++) {
            Rectangle rec = (Rectangle)lines.elementAt(z-1);
            // iButtons here counts pairs, so lines stay in colBase until every pair is drawn. Only
            // then do they show their correct or incorrect colours.
            if(k >= iButtons) {
                g.setColor((Color)vecColors.elementAt(z-1));
            } else {
                g.setColor(colBase);
            }
            if(rec.width != -1) {
                // Thicken the line by drawing offset copies above and below
                int offset = 1;
                // Extra strokes alternate above and below. With thickness 4 they sit at -1, +1 and
                // -2, plus the centre line.
                for(int h = 1; h < iThickness; h++) {
                    if(h % 2 != 0)
                        g.drawLine(rec.x, rec.y - offset,rec.width,rec.height - offset);
                    else {
                        g.drawLine(rec.x, rec.y + offset,rec.width,rec.height + offset);
                        offset++;
                    }
                }
                g.drawLine(rec.x, rec.y,rec.width,rec.height);
            }
            else {
                int offset = 1;
                for(int h = 1; h < iThickness; h++) {
                    if(h % 2 != 0)
                        g.drawLine(rec.x, rec.y - offset,rec.x,rec.y - offset);
                    else {
                        g.drawLine(rec.x, rec.y + offset,rec.x,rec.y + offset);
                        offset++;
                    }
                }
                g.drawLine(rec.x, rec.y,rec.x,rec.y);
            }
        }

        g.setColor(Color.black);
        if(bCenterBorder) {
            g.drawRect(0,0,this.getBounds().width - 1,this.getBounds().height - 1);
        }

    }

    /**
     * Handles a button click on either side: starts a match, restarts it,
     * or completes it and scores the pair.
     */
    public void redraw(int sid, int yin, Component b, int butInd, int blinkInd) {
        
        // A match can only start from the left column. A right click with nothing started is
        // ignored.
        if(!bDrawing) {

            bDrawing = true;
            iSide = sid;
            if(sid == LEFT) 
                x1 = 0;
            if(sid == RIGHT) {
                bDrawing = false;
            }

            if(bDrawing) {
                y1 = yin;
                x2 = -1;
                butOrig = (Button)b;
                iButInd = butInd;
                Blinks.stopBlinking();
                Blinks.startBlinking(blinkInd);
            }
        } else	{
            bDrawing = false;
            // Clicking the same button again (same y) cancels. Another left button restarts from
            // it, and another right button is ignored.
            if(iSide == sid) {
                if(y1 == yin) {
                    x2 = -1;
                    Blinks.stopBlinking();
                    repaint();
                } else {
                    if(sid == RIGHT) {
                        bDrawing = false;
                    } else {	
                        x2 = -1;
                        bDrawing = true;
                        repaint();
                        y1 = yin;
                        butOrig = (Button)b;
                        Blinks.stopBlinking();
                        Blinks.startBlinking(blinkInd);
                        iButInd = butInd;
                    }
                }
            } else if(
                (points.getLink(((Integer)vIndRemap.elementAt(butInd)).intValue()) != ((Integer)vIndRemap.elementAt(iButInd)).intValue())
                    && iRetries > 0) {

                // A wrong pair with retries left costs one retry, shows the alert if a message is
                // set, and draws no line. Pairs are compared by original index through vIndRemap.
                iRetries--;

                try {
                    JSObject win = JSObject.getWindow(parent);
                    if (strRetryMsg != null && strRetryMsg.length() > 0)
                        win.eval("alert('" + strRetryMsg + "')");
                } catch (JSException e) {};


                x2 = -1;
                Blinks.stopBlinking();
                bDrawing = false;
                repaint();
            } else {
                if(sid == RIGHT) {
                    // The line ends at the panel's right edge.
                    lines.addElement(
                        new Rectangle(
                            x1, y1, 
                            this.getBounds().width, yin
                        )
                    );
                } else {
                    lines.addElement(new Rectangle(x1, y1, 0, yin));
                }
                xl = -1;
                x2 = -1;
                // Both matched buttons stay disabled until a reset.
                butOrig.setEnabled(false);
                b.setEnabled(false);
                Blinks.stopBlinking();

                try {
                    JSObject win = JSObject.getWindow(parent);
                    // Reported 1-based as left-right, so original indices 0 and 4 give "1-5".
                    String aMatchStr = new StringBuffer().append(
                                ((Integer)vIndRemap.elementAt(iButInd)).intValue()+ 1).append("-").append(
                                    ((Integer)vIndRemap.elementAt(butInd)).intValue()+1
                                            ).toString();
                    if (strClick != null && strClick.length() > 0) {
                        win.eval(strClick + "('" + aMatchStr + "')");
                    }
                } catch (JSException e) {};

                // Adds the colour right after the line so that vecColors stays in step with lines.
                points.score(((Integer)vIndRemap.elementAt(iButInd)).intValue(),((Integer)vIndRemap.elementAt(butInd)).intValue());

                if(points.getEarned(((Integer)vIndRemap.elementAt(butInd)).intValue()) > 0) {
                    vecColors.addElement(colCorrect);
                } else {
                    vecColors.addElement(colIncorrect);
                }

                // Once every pair has a line, the total score goes to the function named by
                // strEval.
                if(lines.size() == iButtons) {
                    int iPoints = points.getTotal();
                    try {
                        String	strCallback = strEval + "(" + iPoints + ")";
                        JSObject	window = JSObject.getWindow(parent);
                        window.eval(strCallback);
                    } catch (JSException e) {};
                }
            }
        }
        
        repaint();
    }


    /***
     * Draws the image buffer to the screen.
     */
    public void update(Graphics g) {
        // Redraws into the buffer before copying, so update shows the current lines. paint alone
        // shows the last buffered image.
        if (offG == null) {
            setDoubleBuffer(this.getBounds().width, this.getBounds().height);
        }
        draw(offG);
        paint(g);
    }



} // end class DrawPanel
