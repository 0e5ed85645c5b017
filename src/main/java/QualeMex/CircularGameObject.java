package QualeMex;

import javax.media.opengl.GL2;

/**
 * This class is a subtype of GameObject. It draws a circle that is myRadius 
 * times bigger than 1. It has two colours, one for filling the circle 
 * and another for drawing the outline of the circle. <br><br>
 * 
 *
 */
public class CircularGameObject extends GameObject {

// Member Variables ------------------------------------------------------------

	// Represents radius of the circle
	private double myRadius;
	
	//Fill colour and line colour (RGBA)-- each channel is in the range [0-1]
	private double[] myFillColour;
	private double[] myLineColour;


// Constructors ----------------------------------------------------------------

	/**
	 * Creates a circle of radius 1.
	 * Set the fill and line colour
	 */
	public CircularGameObject(GameObject parent,
			double[] aFillColour, double[] aLineColour) {
		super(parent);
		this.myRadius = 1;
		this.myFillColour = aFillColour;
		this.myLineColour = aLineColour;
	}
	
	/**
	 * Creates a circle of the given radius.
	 * Set the fill and line colour
	 */
	public CircularGameObject(GameObject parent, double aRadius, 
			double[] aFillColour, double[] aLineColour) {
		super(parent);
		this.myRadius = aRadius;
		this.myFillColour = aFillColour;
		this.myLineColour = aLineColour;
	}

// Accessors and Mutators ------------------------------------------------------
	
	// Returns myRadius
	public double getRadius() {
		return myRadius;
	}
	
	// Changes myRadius to aRadius
	public void setRadius(double aRadius) {
		this.myRadius = aRadius;
	}
	
	// Returns the fill colour
	public double[] getFillColour() {
		return this.myFillColour;
	}
	
	// Changes the fill colour
	public void setFillColour(double[] aFillColour) {
		this.myFillColour = aFillColour;
	}
	
	// Returns the lines colour
	public double[] getLineColour() {
		return this.myLineColour;
	}
	
	// Changes the line colour
	public void setLineColour(double[] aLineColour) {
		this.myLineColour = aLineColour;
	}

// Methods ---------------------------------------------------------------------
	
	/**
	 * Drawing the actual circle (with the chosen fill and line colour)
	 * Create a circle using numVertex vertices
	 */
	@Override
	public void drawSelf(GL2 gl2) {
		
		// Push and pop keep any matrix changes here from leaking into the siblings drawn after
		// this object.
		gl2.glPushMatrix();

		// The circle is approximated by 32 vertices, one every 2π/32 radians (11.25 degrees).
		final int numVertex = 32;

		// A null fill colour skips the filled polygon, leaving only the outline.
		if (this.myFillColour != null) {
			// Colours need four entries (RGBA); fewer would throw here.
			gl2.glColor4d(
					this.myFillColour[0], this.myFillColour[1],
					this.myFillColour[2], this.myFillColour[3]);

			//Draw the filled circle
			gl2.glBegin(GL2.GL_POLYGON);

			for (int i=0; i < numVertex; ++i){
				double angle = i * Math.PI * 2 / numVertex;
				gl2.glVertex2d(Math.cos(angle)*myRadius , Math.sin(angle)*myRadius);
			}

			gl2.glEnd();    
		}

		// A null line colour skips the outline, so an object with both colours null draws nothing.
		if (this.myLineColour != null) {
			gl2.glColor4d(
					this.myLineColour[0], this.myLineColour[1],
					this.myLineColour[2], this.myLineColour[3]);

			//Draw the outline
			gl2.glBegin(GL2.GL_LINE_STRIP);

			for (int i=0; i < numVertex; ++i){
				double angle = i * Math.PI * 2 / numVertex;
				gl2.glVertex2d(Math.cos(angle)*myRadius , Math.sin(angle)*myRadius);
			}
			// GL_LINE_STRIP does not close itself, so the first vertex (angle 0, at (radius, 0))
			// is repeated to close the ring.
			gl2.glVertex2d(myRadius,0);
			gl2.glEnd();
		}

		gl2.glPopMatrix();
	}

}
