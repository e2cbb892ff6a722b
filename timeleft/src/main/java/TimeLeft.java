import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeLeft extends Applet implements Runnable {
    
    
    public boolean bRun = true; /*bRun is the trigger that determines 
                                 * whether the applet is authorized to run, 
                                 * based on its COPYRIGHT and PASSCODE parameters */
    
    public static final String NUMCOLOR="NUMCOLOR";
    public static final String BACKGROUND="BACKGROUND";
    public static final String COPYRIGHT="COPYRIGHT";
    public static final String PASSCODE="PASSCODE";
    
    
    
    //Visual parameters
    
    private int iWidth;
    private int iHeight;
    private Thread clock;
    private Font clockFaceFont;
    
    Color numberColor;

    //Time settings:
    Date startTime;
    Date currentTime;
    
    long startMils;
    long curMils;
    long lTemp;
    
    Font numberFont;
    
    long numSecs;
    
    String lastTime;
    int lastx;
    int lasty;
    
    boolean bBorder;
    
    Image offImage;
    Graphics offG;
    
    Color colBackground;
    
    
    public void init() {
        
        int iCheckSum=0;
        //Before anything gets started, make sure that the applet parameters authorize it to run...
        //Convert both values to uppercase for comparison...
        String strTest="(c)2001 Example Corp.".toUpperCase();
        String strTest2=getParameter(COPYRIGHT).toUpperCase();
        
        //Now go through the copyright text and add up each character...
        
        for(int i=0;i<strTest2.length();i++) {
            int iTemp=(int)strTest2.charAt(i); //calculate the checksum number
            iTemp = iTemp & 0xff;
            iCheckSum = iCheckSum + iTemp;
            
            
        }
        
        
        
        
        //Now compare the checksum with the passcode and the copyright text...
        if((iCheckSum & 0xff)!=new Integer(getParameter(PASSCODE)).intValue() || !getParameter(COPYRIGHT).toUpperCase().equals(strTest))
            bRun=false;
        
        
        
        // width, height and time must be decimal integers, or init throws.
        iWidth = Integer.parseInt(getParameter("width"), 10);
        iHeight = Integer.parseInt(getParameter("height"), 10);
        
        resize(iWidth, iHeight);
        
        lastTime="";
        
        int red,green,blue;
        String strNumColor=getParameter(NUMCOLOR);
        
        // Colours are six hex digits, RRGGBB. For example, DDEEFF gives 221, 238, 255.
        red= Integer.parseInt(strNumColor.substring(0,2), 16);
        green= Integer.parseInt(strNumColor.substring(2,4), 16);
        blue= Integer.parseInt(strNumColor.substring(4,6), 16);
        numberColor = new Color(red,green,blue);
        
        
        String strBackground = getParameter(BACKGROUND);
        red = Integer.parseInt(strBackground.substring(0,2), 16);
        green = Integer.parseInt(strBackground.substring(2,4),16);
        blue = Integer.parseInt(strBackground.substring(4,6),16);
        colBackground= new Color(red,green,blue);
        setBackground(colBackground);
        
        int iBorder=0;
        try {
            // A missing or non-numeric border is caught as 0. After that, only the exact text true
            // draws a border.
            iBorder = Integer.parseInt(getParameter("border"),10);
        } catch(NumberFormatException e) {
            iBorder=0; //Don't draw border
        }
        if(iBorder==1) {
            bBorder=true;
        } else {
            if("true".equals(getParameter("border")))
                bBorder=true;
            else
                bBorder=false;
        }
        
        // Null makes the first draw pick a font size for this width and height.
        numberFont=null;
        
        //Set up offscreen graphics capability
        startTime = new Date();
        startMils=startTime.getTime();
        
        offImage=createImage(iWidth, iHeight);
        offG=offImage.getGraphics();
        offG.setColor(colBackground);
        offG.fillRect(0,0,iWidth,iHeight);
        
        // Seconds become milliseconds: 90 becomes 90000.
        numSecs=Integer.parseInt(getParameter("time"), 10);
        numSecs*=1000;
        
        //If it isn't allowed to run, get out...
        if(!bRun)
            System.exit(0);
        
        
    }
    
    public void paint(Graphics g) {
        
        g.drawImage(offImage,0,0,this);
        
    }
    
    public void draw(Graphics g) {
        
        int min,sec,hr;
        int tsec;
        int x,y,lr;
        
        g.setColor(colBackground);
        
        g.fillRect(0,0,iWidth,iHeight);
        
        if(numberFont==null)
            numberFont=getFontForSize(g,iWidth,iHeight);
        
        g.setFont(numberFont);
        g.setColor(numberColor);
        
        
        currentTime = new Date();
        curMils=currentTime.getTime();
        
        // Remaining time is numSecs minus the time elapsed. It is clamped at 0 so the display
        // stops at 00:00.
        lTemp=curMils-startMils;
        
        lTemp = numSecs - lTemp;
        
        if(lTemp<0)
            lTemp=0;
        
        // For 3725 s this gives hr 1, min 2, sec 5, shown as 01:02:05.
        tsec = (int)lTemp / 1000;
        hr = tsec / 3600;
        min = (tsec - (hr * 3600)) / 60;
        sec = tsec - (hr * 3600) - (min * 60);
        
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // The countdown is set as a time of day on a fixed date so the formatter can print it.
        cal.set(2000,0,2,hr,min,sec);
        sdf.setCalendar(cal);
        
        // Hours show only when at least one remains, so 95 s reads 01:35.
        if(hr>0)
            sdf.applyPattern("HH:mm:ss");
        else
            sdf.applyPattern("mm:ss");
        
        String strTime = sdf.format(cal.getTime());
        FontMetrics fm=g.getFontMetrics();
        // Centred horizontally, with y at the middle plus half the descent.
        x = (iWidth/2)-(fm.stringWidth(strTime) / 2);
        y = (iHeight/2)+(fm.getDescent()/2);
        
        //Let's clear out the old string if we need to.
        g.setColor(getBackground());
        if(lastTime!="" && lastTime!=strTime) {
            g.drawString(lastTime,lastx,lasty);
        }
        g.setColor(numberColor);
        if(lastTime!=strTime)
            g.drawString(strTime,x,y);
        lastTime=strTime;
        //Save the new position to erase later.
        lastx=x;
        lasty=y;
        
        currentTime=null;
        // The border is drawn last so the text cannot cover it.
        if(bBorder) {
            g.setColor(Color.black);
            g.drawRect(0,0,iWidth-1,iHeight-1);
        }
        
        
    }
    
    /**
     * Restarts the countdown from now. SetTime(95) gives 95000 ms.
     */
    public void SetTime(long l) {
        
        //Takes seconds only...
        
        numSecs=l * 1000;
        startTime = new Date();
        startMils=startTime.getTime();
    }
    
    /**
     * Tries sizes from ih down by one and keeps the first where 00:00:00 plus 2 px fits iw and the
     * line height fits ih. If none fits, size 1 is returned.
     */
    public Font getFontForSize(Graphics g,int iw,int ih) {
        //Make sure we don't get a "0" point font.
        Font font = new Font("Serif",Font.BOLD,1);
        FontMetrics fm;
        int ch=ih;
        int cw=iw;
        
        while(true) {
            if(ch<=0)
                break;
            font=new Font("Serif",Font.BOLD,ch);
            g.setFont(font);
            fm=g.getFontMetrics();
            
            // width here is adjusted so that there will be some
            // padding between numbers. resize accordingly to 
            // taste
            if(cw >= fm.stringWidth("00:00:00")+2) {
                if(ih>=fm.getHeight()) {
                    break;
                }
            }
            ch--;
        }
        
        return font;
    }
    
    public void start() {
        clock = new Thread(this);
        clock.start();
        
    }
    
    /**
     * Clearing clock ends run's loop at its next check. Each start makes a fresh thread.
     */
    public void stop() {
        clock = null;
    }
    
    public void run() {
        Thread curThread = Thread.currentThread();
        while (clock == curThread) {
            // Repaints four times a second.
            try { Thread.sleep(250); } catch (InterruptedException e){}
            repaint();

        }
    }
    
    /**
     * Draws offscreen, then copies the result in one drawImage, skipping the default clear.
     */
    public void update(Graphics g) {
        draw(offG);
        paint(g);
    }
}
