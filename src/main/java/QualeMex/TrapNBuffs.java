/*
 * Builds a pickup or trap. The constructor creates the shapes for the given type as children, then
 * attaches the object to the root and registers it in the global object list and GameEngine.tnb.
 * The stored type is left for other code to act on.
 */
package QualeMex;

public class TrapNBuffs extends GameObject {
	//either a trap or buff

	// myType is 1, 2 or 3 for speed boost buff, health potion buff, spike trap respectively.
	int myType = 0;
		
		
	public TrapNBuffs(int pType) {
		
		double[] faceColour = new double[4];
		
		// An alpha of 0.2 makes the speed-boost triangle mostly transparent.
		if(pType == 1) {	// speedBoost type buff
			faceColour[0] = 0; 
			faceColour[1] = 0.72;
			faceColour[2] = 0.95;
			faceColour[3] = 0.2;
			double[] triangle = new double[]{-.1,.17,-.1,-0.17,0.17,0};
			new PolygonalGameObject(this,triangle,faceColour,null);
		}
		
		else if(pType == 2) {	// health potion type buff
			faceColour[0] = 0.1;
			faceColour[1] = 0.9;
			faceColour[2] = 0.05;
			faceColour[3] = 1;
			// Two overlapping bars, horizontal and vertical, form a plus sign 0.2 across.
			double[] horizontalBar = new double[]{-0.1,0.05,0.1,0.05,0.1,-0.05,-0.1,-0.05};
			new PolygonalGameObject(this,horizontalBar,faceColour,null);
			double[] verticalBar = new double[]{-.05,.1,0.05,0.1,.05,-0.1,-0.05,-0.1};
			new PolygonalGameObject(this,verticalBar,faceColour,null);
		}
		
		else if(pType == 3) {	// spike trap type trap
			faceColour[0] = 0.1;
			faceColour[1] = 0.1;
			faceColour[2] = 0.1;
			faceColour[3] = 1;
			
			// Square base 0.4 wide with a matching outline; the spikes created after it are drawn
			// over it.
			double[] trapBase = new double[]{-.2,-.2,-.2,.2,.2,.2,.2,-.2};
			
			new PolygonalGameObject(this,trapBase,faceColour,faceColour);
			
			double[] spikeColour = new double[4];
			spikeColour[0] = 0.8;
			spikeColour[1] = 0.8;
			spikeColour[2] = 0.8;
			spikeColour[3] = 1;
			
			double[] spikeOutline = new double[4];
			spikeOutline[0] = 0.5;
			spikeOutline[1] = 0.5;
			spikeOutline[2] = 0.5;
			spikeOutline[3] = 1;
			
			// Four grey rectangles with darker outlines, each inside the base square.
			double[] spike1 = new double[]{0.1,0.2,0.1,-0.2,.2,-.2, 0.2,0.2};
			
			new PolygonalGameObject(this,spike1,spikeColour,spikeOutline);
			
			double[] spike2 = new double[]{0.0,0.1,0.1,0.1,.1,-.2, 0,-0.2};
			
			new PolygonalGameObject(this,spike2,spikeColour,spikeOutline);
			
			double[] spike3 = new double[]{0.0,0.0,0.0,-0.2,-0.1,-.2, -0.1,0};
			
			new PolygonalGameObject(this,spike3,spikeColour,spikeOutline);

			double[] spike4 = new double[]{-0.2,-0.1,-0.1,-0.1,-0.1,-.2, -0.2,-0.2};
			
			new PolygonalGameObject(this,spike4,spikeColour,spikeOutline);


		}
		
		
		// Any value other than 1, 2 or 3 builds no shapes, but it is still stored and registered.
		myType = pType;
		// The child shapes were created with this object as their parent before the object itself
		// is attached to ROOT.
		setParent(ROOT);
		show(true);
		ALL_OBJECTS.add(this);
		
		GameEngine.tnb.add(this);
		
	}

	
}
