import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import java.util.Vector;

/**
 * Lays out, in one row, the left buttons, the blink markers, the drawing panel or a spacer, and
 * the right buttons. Clicks are turned into DrawPanel.redraw calls.
 */
class ButtonPanel extends Panel implements ActionListener
{
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
    
    DrawPanel canvas;
    int iButtons;
    int iHeight = 0;
    int iCenterWidth;
    Vector vButtons;
    Vector vButtonsLeft;
    Vector vButtonsRight;
    BlinkPanel Blinks;
    Vector vButNames;
    Vector vIndRemap;
    Panel pLeft;
    Panel pRight;
    String strEval;
    
    boolean bRand  = false;
       
    boolean bDrawCenter = true;
        

	private Graphics offG;
	private Image offImage;

    Color colBackground;
    Color colFont;
    Font butFont;
    boolean bEqualButs = false;
    int iWidth = 0;
    
    public ButtonPanel(int buttons, Vector VButName, DrawPanel c, int height, int width, int canvasWidth, Color bk, Color fk, boolean bR, boolean bDrawC, Font f)
	    {
    	int i=0;
    	vButNames = VButName;

            iHeight = height;
        	iCenterWidth = canvasWidth;
        	canvas = c;
            bRand = bR;
            colBackground = bk;
            iWidth = width;
            butFont = f;
            colFont = fk;
            bDrawCenter = bDrawC;
        	              
            vButtons = new Vector();
            vButtonsLeft = new Vector();
            vButtonsRight = new Vector();

        	    setLayout(new BorderLayout(5,0));
                this.setBackground(bk);
                this.setForeground(bk);

                pLeft = new Panel();
                pRight = new Panel();      
                
                pLeft.setBackground(bk);
                pRight.setBackground(bk);
                pLeft.setForeground(fk);
                pRight.setForeground(fk);
                
           		// Both columns share one GridLayout object, and each has buttons/2 rows.
           		GridLayout gridl = new GridLayout(buttons/2, 1);   	   				
           		gridl.setVgap(5);
           		gridl.setHgap(5);
           		
           		
                pLeft.setLayout(gridl);
                pRight.setLayout(gridl);
            	            	
	            // With 6 buttons, vIndRemap becomes 0,1,2 followed by a shuffle of 3,4,5, so only
	            // the right column changes order.
	            if (!bRand)	{ //Keep the left side in order and shuffle only the right side
	            	Vector indices = getRandomIntArray(buttons/2-1);
	            	
	            	for (i = 0; i < indices.size(); i++)
	            	    indices.setElementAt(new Integer(((Integer)indices.elementAt(i)).intValue()+buttons/2), i);
	            	
	            	vIndRemap = new Vector();
	            	vIndRemap.setSize(buttons/2);
	            		        
		            for (i = 0; i < buttons/2; i++)
		                vIndRemap.setElementAt(new Integer(i), i);
		                
	            	for (i = 0; i < indices.size(); i++) {
	            	    vIndRemap.addElement(indices.elementAt(i));
	            	}
	            	            	            
	            	            				 
                }
                else vIndRemap = getRandomIntArray(buttons-1);
                
                // Pads the longest name on the shorter side with spaces, alternating end and
                // start, until both longest names are the same length.
                if (bEqualButs) {

                	int LeftMax = 0;
                	int RightMax = 0;
                	int LeftMaxI = 0;
                	int RightMaxI = 0;
                	
                	for (i = 0; i < buttons; i++) {
                	    String strName = (String) vButNames.elementAt(i);
                	    
                	    if (i < buttons/2) {                	        
	                	    if (strName.length() > LeftMax) {
	                	        LeftMax = strName.length();	                	        
	                	        LeftMaxI = i;
	                	    }
               	        }
               	        else {
		                	if (strName.length() > RightMax) {
		                	    RightMax = strName.length();		                	    
		                	    RightMaxI = i;
	                	    }
	                	}               	        
                	}
                	
                	if (RightMax != LeftMax) {
                	    int diff = RightMax - LeftMax;
                	    boolean bAtEnd = true;
                	    
                	    if (diff < 0) {
		                    diff = - diff; //Alternate the padding between both ends of the name
		                    String changeRight = (String) vButNames.elementAt(RightMaxI);
		                    for (i = 0; i < diff; i++) {                 
		                        if (bAtEnd) changeRight += " ";
		                        else changeRight = " "+changeRight;
		                        bAtEnd = !bAtEnd;
		                        vButNames.setElementAt(changeRight, RightMaxI);
                        	}
                	    }
                	    	else {
                	    	    String changeLeft = (String) vButNames.elementAt(LeftMaxI);
			                    for (i = 0; i < diff; i++) {                 
			                        if (bAtEnd) changeLeft += " ";
			                        else changeLeft = " "+changeLeft;
			                        bAtEnd = !bAtEnd;
			                        vButNames.setElementAt(changeLeft, LeftMaxI);
                        		}
                	    	}
                	
	                } 
                	
                	
                
                }                                
                
                for (i = 0; i < buttons; i++) {                    
                	// vIndRemap maps slot i to an original name index. vButtons keeps slot order,
                	// and later code maps back through vIndRemap.
                	String strLabel = (String) vButNames.elementAt(((Integer) (vIndRemap.elementAt(i))).intValue());
                    Button tmp = new Button(strLabel);
                    int shorten = strLabel.length();
                    Graphics g = canvas.parent.getGraphics();
                    g.setFont(butFont);
                    FontMetrics fm = g.getFontMetrics();
                    // Drops characters from the end until the label, plus 150 pixels and the
                    // centre width, fits in the applet width. An empty label also ends the loop.
                    while (fm.stringWidth(strLabel.substring(0,shorten))+150+canvasWidth > width && shorten > 0) {
                        shorten--;
                        tmp = new Button(strLabel.substring(0, shorten));
                    }
                    tmp.addActionListener(this);
                    
                    tmp.setFont(butFont);
                    tmp.setForeground(fk);
                    
                    if (((Integer) vIndRemap.elementAt(i)).intValue() < buttons/2) //Goto left thereafter
                        pLeft.add(tmp); 
                    else //Goto right                     
                        pRight.add(tmp); 
                        
                    vButtons.addElement(tmp);
                    
                    // Relies on the add above having set the parent, so both lists follow the same
                    // left/right test.
                    if (pLeft.equals(tmp.getParent())) vButtonsLeft.addElement(tmp);
                    else vButtonsRight.addElement(tmp);
                                        
                }                                                                                

		Blinks = new BlinkPanel(buttons/2, bk);
                
                this.iButtons = buttons;
                		
                // DrawPanel shares this remap so it can turn slot indices into the original
                // indices used by Points.
                c.setRemap(vIndRemap);                                  
                c.setBlinks(Blinks);
                 
                GridBagLayout gridb = new GridBagLayout();
            	
            	GridBagConstraints gbcon = new GridBagConstraints();
                
            	Panel tmpPl = new Panel();
            	Panel tmpPr = new Panel();
            	
            	// Left buttons take the spare width. The blink column beside them keeps its
            	// preferred width with 5-pixel margins.
            	tmpPl.setLayout(gridb);                        	                			
        		gbcon.fill = GridBagConstraints.BOTH;
        		gbcon.weighty = 1.0f;
     			gbcon.weightx = 1.0f;
     			gbcon.gridwidth = GridBagConstraints.RELATIVE;
        		gridb.setConstraints(pLeft, gbcon);
     			tmpPl.add(pLeft);                
     			
         	    gbcon.fill = GridBagConstraints.VERTICAL;
        		gbcon.weightx = 0.0f;
        		gbcon.insets.left = 5;
        		gbcon.insets.right = 5;
            	gbcon.gridwidth = GridBagConstraints.REMAINDER;
        		gridb.setConstraints(Blinks, gbcon);
        		tmpPl.add(Blinks);
            	
                this.setLayout(gridb);                
            		
                GridBagConstraints gbc = new GridBagConstraints();
                
        	    gbc.fill = GridBagConstraints.BOTH;
        		gbc.weighty = 1.0f;
     			gbc.weightx = 2.0f;
        		gridb.setConstraints(tmpPl, gbc);
     			this.add(tmpPl);      			
     			
     			// The centre cell has no horizontal weight. Its width comes from the internal
     			// padding, which is 25 pixels when the line box is hidden.
     			gbc.ipadx = canvasWidth;
         		gbc.gridwidth = canvasWidth;
     			gbc.weightx = 0.0f;
         		gbc.fill = GridBagConstraints.VERTICAL;
         		gbc.insets.right = 5;
         		
         		if (!bDrawCenter) {
         		    gbc.ipadx = 25;
         		    gbc.gridwidth = 25;
         		    
         		    Panel spacer = new Panel();         		            	    
         	    	gridb.setConstraints(spacer, gbc);
         			this.add(spacer);
         		}
         		else {
 	    			gridb.setConstraints(c, gbc);
	     			this.add(c);
         		}          
         		
         		
         		
         		gbc.gridwidth = 1;
         		gbc.ipadx = 1;     		
         		gbc.weightx = 2.0f;
         		gbc.fill = GridBagConstraints.BOTH;
         		gbc.gridwidth = GridBagConstraints.REMAINDER;
         		
         		gridb.setConstraints(pRight, gbc);
         		this.add(pRight);
         		  
             	
         		            	
                // Starts with no marker blinking, every button enabled and the drawing cleared.
                Blinks.stopBlinking();
                ResetButtons();
        	}
    
    public void setDrawCenter(boolean bDrawC) {
        bDrawCenter = bDrawC;
    }
    	
    /**
     * Returns a random permutation of 0..high with high+1 entries. Working from the back, each
     * pass moves one element of the remaining pool into position j, so every value appears exactly
     * once. For example, high 2 could give 2,0,1.
     */
    public Vector getRandomIntArray (int high) {
    	int x;
        Random r = new Random();
        Vector vLocal = new Vector();
        Vector vDest = new Vector();        
        vLocal.setSize(high+1);
        vDest.setSize(high+1);
        
        for (x = 0; x <= high; x++) vLocal.setElementAt(new Integer(x), x);
                        
  		for (int j = high; j >= 0; j--){
    		// an efficient algorithm to select an int from an int map from [0..j]    		
    		if (j + 1 <= 0) throw new IllegalArgumentException("x must be positive");
        	if ((j + 1 & - (j + 1)) == j + 1) x = (int) ((j + 1) * (long) r.nextInt() >> 31);
        	int next;
    		do {
    			next = r.nextInt();
	    		x = next % (j + 1);
    		} while (next - x + j < 0);
    		
            vDest.setElementAt(vLocal.elementAt(x),j);
            vLocal.removeElementAt(x);
    	}
    	  
        return vDest;
    }
    
    public void PressButton (int loc) {
        Button tmp;
        // loc is an original index, and this lookup finds the slot holding that button. The
        // synthetic event then follows the same path as a real click.
        int remapped = vIndRemap.indexOf(new Integer(loc));
                
        tmp = (Button) vButtons.elementAt(remapped);
        
        actionPerformed(new ActionEvent(tmp, remapped, "button "+remapped));
    }
    
    public void EnableButtons(boolean b) {
    	int i;
    	// Expects each column to hold exactly iButtons/2 buttons. Disabling also clears any
    	// blinking marker.
    	for (i = 0; i < iButtons/2; i++) {
        ((Button) pLeft.getComponent(i)).setEnabled(b);
    	((Button) pRight.getComponent(i)).setEnabled(b);
    	if (!b) Blinks.stopBlinking();
    	}            	            	
     }
        
    public void ResetButtons() { 
    	EnableButtons(true);
     	canvas.Reset();
    }	
            
    public void actionPerformed(ActionEvent e){
    	Component c = (Component) e.getSource();
    	int iSide = LEFT;
    	int pos = 0, locCan = 0, locLeft = 0;
    	        	    
    	if (pRight.equals(c.getParent())) iSide = RIGHT;
    	    
    	// Adds half a row height to the button's top edge. With height 400 and 8 buttons, 400/8/2
    	// is 25.
    	pos = c.getLocation().y+iHeight/iButtons/2;
    	
    	int i;
    	// locCan is the slot in vButtons. locLeft is the row in the left column and picks the
    	// marker to blink.
    	for (i = 0; i < iButtons; i++){
    		if (c.equals(vButtons.elementAt(i))) locCan = i;    		
    		if (iSide == LEFT && i < iButtons/2 && c.equals(vButtonsLeft.elementAt(i))) locLeft = i;    		
    	}
    	
    	canvas.redraw(iSide, pos, c, locCan, locLeft);
    }
    
	public void setDoubleBuffer(int buttonPanelWidth, int buttonPanelHeight)
	{
		offImage = createImage(buttonPanelWidth, buttonPanelHeight);
		offG = offImage.getGraphics();
		offG.setColor(colBackground);
		offG.fillRect(0, 0, buttonPanelWidth, buttonPanelHeight);
	}

	/**
	 * Only copies the buffer, which is created at the panel's current size on the first paint.
	 */
	public void paint(Graphics g)
	{
		if (offImage == null) setDoubleBuffer(this.getBounds().width, this.getBounds().height);
		g.drawImage(offImage, 0, 0, this);
	}

	public void update(Graphics g)
	{
		if (offG == null) setDoubleBuffer(this.getBounds().width, this.getBounds().height);
    	paint(g);
	}                
	
}
