package QualeMex;

import javax.media.opengl.GL2;
import javax.media.opengl.glu.GLU;

/**
 * This class represents a Camera -- essentially an object which
 * determines how its children are viewed <br><br>  
 *
 */
public class Camera extends GameObject {
	// Background colour
    private float[] myBackground = new float[4];

	/**
	 * A Camera can be added to a parent
	 */
    public Camera(GameObject parent) {
    	super(parent);
    	// Scaling the camera by 4 makes setView divide by 4, so the unit square from reshape spans
    	// world coordinates -4 to 4 on the shorter axis.
    	this.scale(4);
	}
	
	/**
	 * If you don't provide a parent, the camera is
	 * added to GameObject.ROOT.
	 */
	public Camera() {
		this(GameObject.ROOT);
	}
	
	/**
	 * @return the background colour (as floats [0-1]) 
	 */
	public float[] getBackground() {
		// Returns the stored array itself, so changes made by the caller show up at the next
		// clear.
		return this.myBackground;
	}
	
	/**
	 * Change the background colour
	 * @param aBackground an array of (4) floats [0-1]
	 */
	public void setBackground(float[] aBackground) {
		this.myBackground = aBackground;
	}
	
	/**
	 * Paints the world. <br><br>  
	 * 
	 * Clears the background with the background colour
	 * Sets the viewing matrix depending on the position
	 * and rotation of the camera. <br><br>  
	 * 
	 * The camera is rotated first, then translated.
	 */
	public void setView(GL2 gl2) {
		// The background must hold at least four entries (RGBA), or this throws.
		gl2.glClearColor(
        		myBackground[0],  myBackground[1],     
        		myBackground[2],  myBackground[3] );   
        gl2.glClear(GL2.GL_COLOR_BUFFER_BIT);

        gl2.glMatrixMode(GL2.GL_MODELVIEW);               
        gl2.glLoadIdentity();                             

        // These are the inverse of the camera's own transform, in reverse order. Vertices are
        // translated first, then rotated, then scaled, which undoes the camera's
        // scale-rotate-translate.
        gl2.glScaled(1/this.getScale(), 1/this.getScale(), 1);
        gl2.glRotated(-this.getRotation(), 0, 0, 1);
        gl2.glTranslated(-this.getPosition()[0], -this.getPosition()[1], 0);
	}
    
	/**
	 *  Because you're dealing with an orthographic projection
	 *  (ie. no perspective) then all the x and y values are used
	 *  to map from an n-dimensional rectangle to a normalized
	 *  2d square. <br><br>  
	 *   
	 *  We want the square to always stay in the center of the 
	 *  viewing area.<br><br>
	 *  
	 *  If we're "wider" than "tall", then we have to scale the
	 *  viewing area by increasing the width...
	 *  therefore the top/bottom are 1.0, and the left/right are set to 
	 *  relative value represented by : widthInPixels/heightInPixels <br><br>  
	 *   
	 *  Similarly, if we're taller than we are wide, the left/right
	 *  are 1.0, and the top/bottom are set in
	 *  relation to the ratio heightInPixels/widthInPixels
	 * 
	 *  @param gl2 the OpenGL2 graphics context
	 */
	public void reshape(final GL2 gl2, final int x, final int y, final int width,
			final int height) {
		// This leaves the projection matrix current; setView switches back to the modelview matrix
		// before drawing.
		gl2.glMatrixMode(GL2.GL_PROJECTION);
		gl2.glLoadIdentity();

		double top = 1;
		double bottom = -1;
		double right = 1;
		double left = -1;

		// The longer axis is stretched so that one world unit stays square. For example, 800x600
		// gives an aspect of 1.333, so left = -1.333, right = 1.333, and bottom and top stay at -1
		// and 1.
		if (width > height) {
			double aspect = 1.0 * width / height;
			right = aspect;
			left = -right;

		} else {
			double aspect = 1.0 * height / width;
			top = aspect;
			bottom = -top;

		}

		GLU glu = new GLU();
		// set the viewable region
		glu.gluOrtho2D(left, right, bottom, top);
	}
}
