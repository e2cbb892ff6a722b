import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A column of square markers, one per row of left-hand buttons. While blinking is on, the marker
 * at iBlinking flashes red.
 */
class BlinkPanel extends Panel implements Runnable {

	Vector vBlinks;
	boolean bBlinking = false;
	boolean bOn = false;
	int iBlinking = -1;
	int iPanels = 0;
	
	private Thread clock=null;
	Image offImage;
	Graphics offG;
	Rectangle rectDraw;
	private Color colBackground;
	
	public BlinkPanel(int sites, Color bk)
	{
		vBlinks = new Vector();
		GridLayout gridl = new GridLayout(sites, 1);
		
		colBackground = bk;
		this.setBackground(bk);
	
		iPanels = sites;
		gridl.setVgap(5);
		setLayout(gridl);
		// Markers come out as a 10-pixel black outline around an 8-pixel fill, because drawRect
		// covers one pixel more than its width and height.
		rectDraw = new Rectangle(8,8);
		
		Panel tmp;
		
		for (int i = 0; i < sites; i++) {
		    tmp = new Panel();
	        tmp.setSize(10,10);
	        tmp.setBackground(Color.white);
	        add(tmp);
	        vBlinks.addElement(tmp);
		}
	}
	
	
	public void paint(Graphics g)
    {
		draw(g);
	}
	
	/**
	 * Paints straight onto each child panel's own Graphics, so g is not used. Each call while
	 * blinking toggles bOn, so one red-then-white cycle takes two repaints.
	 */
	public void draw(Graphics g)
	{
		if (!bBlinking) { //Just reset the panel to being nothing
			//Return the previously blinked object to normal
			if (iBlinking >= 0 ) {

				Panel cur = (Panel)vBlinks.elementAt(iBlinking);
				cur.setBackground(colBackground);
				// Centres the marker vertically. For a 30-pixel-high panel, yPos is 15 and the
				// outline starts at y 11.
				int yPos = cur.getBounds().height/2;
				Graphics gS = cur.getGraphics();		
				gS.setColor(Color.black);
				gS.drawRect(rectDraw.x, rectDraw.y+yPos-rectDraw.height/2, rectDraw.width+1, rectDraw.height+1);
				gS.setColor(Color.white);
				gS.fillRect(rectDraw.x+1, rectDraw.y+yPos-rectDraw.height/2+1, rectDraw.width, rectDraw.height);
			}

			//Go through an update
			int i = 0;
	        Panel cur;
	        int yPos;
	        Graphics gS;
	        
			// Resets every marker to a white fill on the background colour.
			for (i = 0; i < vBlinks.size(); i++) {
			    cur = (Panel)vBlinks.elementAt(i);
			    cur.setBackground(colBackground);

			    yPos = cur.getBounds().height/2;
	        	
	        	gS = cur.getGraphics();	        	
	        	gS.setColor(Color.black);
	        	gS.drawRect(rectDraw.x, rectDraw.y+yPos-rectDraw.height/2, rectDraw.width+1, rectDraw.height+1);	        			        	
				gS.setColor(Color.white);
	        	gS.fillRect(rectDraw.x+1, rectDraw.y+yPos-rectDraw.height/2+1, rectDraw.width, rectDraw.height);	            	         		        
			}
			
			return;			
		}
		
		// The white phase also redraws the other markers so they stay white.
		if (bOn) {
			Panel cur = (Panel)vBlinks.elementAt(iBlinking);
			cur.setBackground(colBackground);
			int yPos = cur.getBounds().height/2;
			Graphics gS = cur.getGraphics();		
			gS.setColor(Color.black);
			gS.drawRect(rectDraw.x, rectDraw.y+yPos-rectDraw.height/2, rectDraw.width+1, rectDraw.height+1);
			gS.setColor(Color.white);
			gS.fillRect(rectDraw.x+1, rectDraw.y+yPos-rectDraw.height/2+1, rectDraw.width, rectDraw.height);
			
			//Also update the rest to the proper colors on blink
			
			
			int i = 0;
	        
			for (i = 0; i < vBlinks.size(); i++) {
			    if (i != iBlinking) {
			        cur = (Panel)vBlinks.elementAt(i);
			        cur.setBackground(colBackground);
			        
			        yPos = cur.getBounds().height/2;
			        
				    gS = cur.getGraphics();	
				    
			        
			        gS.setColor(Color.black);
			        gS.drawRect(rectDraw.x, rectDraw.y+yPos-rectDraw.height/2, rectDraw.width+1, rectDraw.height+1);		        			
				    gS.setColor(Color.white);
			        gS.fillRect(rectDraw.x+1, rectDraw.y+yPos-rectDraw.height/2+1, rectDraw.width, rectDraw.height);	            	
			    }			    			    
			}
	        
			bOn = false;
		}
		else {
		Panel cur = (Panel)vBlinks.elementAt(iBlinking);
		cur.setBackground(colBackground);
		int yPos = cur.getBounds().height/2;
			Graphics gS = cur.getGraphics();		
			gS.setColor(Color.black);
			gS.drawRect(rectDraw.x, rectDraw.y+yPos-rectDraw.height/2, rectDraw.width+1, rectDraw.height+1);
			gS.setColor(Color.red);
			gS.fillRect(rectDraw.x+1, rectDraw.y+yPos-rectDraw.height/2+1, rectDraw.width, rectDraw.height);
		
		bOn = true;
		}
	}
   	    	
	/**
	 * Skips the default clear so the markers are not wiped between flashes.
	 */
	public void update(Graphics g)
	{
	    paint(g);	
	}	
	
	public void stopBlinking(){
		bBlinking = false;
		repaint();
		iBlinking = -1;
	}
		
	/** Turn the blinking on
	 * @param rel The indice of the element to blink
	 */
	public void startBlinking(int rel)
	{
		// Starts a new thread on every call. The previous thread leaves its loop after its next
		// sleep, because clock no longer points at it.
		clock = new Thread(this);
		clock.start();

		stopBlinking(); //Clear out old blinking indication
		bBlinking = true;
		iBlinking = rel; //Set the element to blink
		repaint();
	}
	
	/** Run the blinking thread, repainting every 250 ms while this thread is the current clock
	 */
	public void run()
	{
		repaint();
		Thread ourThread = Thread.currentThread();
	  	// Repaints every 250 ms, so one full red-and-white cycle takes 500 ms.
	  	while(clock==ourThread) {
	  		try {
	  			Thread.sleep(250);	  			
	  		} catch (InterruptedException e){};	  		
	  		repaint();
		}			
	}

}
