/*
 * Draws one straight segment between two points fixed at construction, in its own coordinates, in
 * a stored RGBA colour.
 */
package QualeMex;

import javax.media.opengl.GL2;

/**
 * A single line from (x1,y1) to (x2,y2) in an RGBA colour.
 */
public class LineGameObject extends GameObject {
	private double[] myPoints;
	private double[] myColour;

	public LineGameObject(GameObject parent, double x1, double y1, double x2, double y2,
			double[] colour) {
		super(parent);
		myPoints = new double[]{x1, y1, x2, y2};
		// The caller's colour array is kept by reference, so later changes to it show in the next
		// draw.
		myColour = colour;
	}

	@Override
	public void drawSelf(GL2 gl) {
		gl.glColor4d(myColour[0], myColour[1], myColour[2], myColour[3]);
		gl.glBegin(GL2.GL_LINES);
		gl.glVertex2d(myPoints[0], myPoints[1]);
		gl.glVertex2d(myPoints[2], myPoints[3]);
		gl.glEnd();
	}
}
