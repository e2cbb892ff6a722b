/*
 * Records each item's point value, the index of its linked partner and its earned points, writing
 * earned points to both an item and its partner. score sets them, getTotal sums them, and reset
 * zeroes them.
 */
import java.util.Vector;

public class Points {
    Vector vPoints;
    Vector vLinks;
    Vector vEarned;

    /**
     * The earned list starts empty here, so call reset before setEarned.
     */
    public Points() {
        vPoints = new Vector();
        vLinks = new Vector();
        vEarned = new Vector();
    }

    public Points(Vector vLinks, Vector vPoints) {
        this.vPoints = vPoints;
        this.vLinks = vLinks;
        vEarned = new Vector();
        vEarned.setSize(vPoints.size());
        for(int k = 0; k < vEarned.size(); k++)
            vEarned.setElementAt(new Integer(0),k);
    }

    public int getLink(int ind) { 
        return ((Integer)vLinks.elementAt(ind)).intValue(); 
    }

    public int getPoints(int ind) { 
        return ((Integer)vPoints.elementAt(ind)).intValue(); 
    }

    public void setLinks(Vector links) { 
        vLinks = links; 
    }

    /**
     * Stores pts at ind and at its linked index, and both must lie within the earned list.
     */
    public void setEarned(int ind, int pts) {
        vEarned.setElementAt(new Integer(pts),ind);
        vEarned.setElementAt(new Integer(pts),getLink(ind));
    }

    public int getEarned(int ind) {
        return ((Integer)vEarned.elementAt(ind)).intValue();
    }

    public void setPoints(Vector points) { 
        vPoints = points; 
    }


    /**
     * With link(2) equal to 5, score(2, 5) writes points(2) at indices 2 and 5, and any other
     * checkInd writes 0 there.
     */
    public void score(int scoreInd, int checkInd) {
        if(getLink(scoreInd) == checkInd)
            setEarned(scoreInd, getPoints(scoreInd));
        else
            setEarned(scoreInd, 0);
    }


    /**
     * Only the first half is summed, so six entries add indices 0 to 2.
     */
    public int getTotal() {
        int k = 0;
        for(int j = 0; j < (vEarned.size() / 2); j++) {
            k += ((Integer)vEarned.elementAt(j)).intValue();
        }
        return k;
    }


    public void reset() {
        vEarned = new Vector();
        vEarned.setSize(vPoints.size());
        for(int k = 0; k < vEarned.size(); k++)
            vEarned.setElementAt(new Integer(0),k);
    }

} // end class Points
