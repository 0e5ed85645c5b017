/*
 * Draws a flat polygon, given as x,y pairs in the object's local frame, in an optional fill pass
 * and then an optional outline pass. A null colour skips its pass.
 */
package QualeMex;

import javax.media.opengl.GL2;

public class PolygonalGameObject extends GameObject {
	private double[] myPoints;
	private double[] myFillColour;
	private double[] myLineColour;

	public PolygonalGameObject(GameObject parent, double[] points, double[] fillColor, double[] lineColor){
		super(parent);
		myPoints = points;
		myFillColour = fillColor;
		myLineColour = lineColor;
	}
	
	public double[] getPoints() {
		return myPoints;
	}
	public void setPoints(double[] myPoints) {
		this.myPoints = myPoints;
	}
	public double[] getFillColour() {
		return myFillColour;
	}
	public void setFillColour(double[] myFillColour) {
		this.myFillColour = myFillColour;
	}
	public double[] getLineColour() {
		return myLineColour;
	}
	public void setLineColour(double[] myLineColour) {
		this.myLineColour = myLineColour;
	}

	@Override
	public void drawSelf(GL2 gl) {
		if (myFillColour != null){
			// Colours are read as four RGBA values, so each colour array needs at least four
			// elements.
			gl.glColor4d(myFillColour[0],myFillColour[1],myFillColour[2],myFillColour[3]);
			gl.glBegin(gl.GL_POLYGON);
			// Reads i+1 on each step, so the points array must hold an even number of values.
			for (int i = 0; i < myPoints.length; i = i + 2){
				gl.glVertex3d(myPoints[i], myPoints[i+1], 0);
			}
			gl.glEnd();		
		}
		if (myLineColour != null){
			gl.glColor4d(myLineColour[0],myLineColour[1],myLineColour[2],myLineColour[3]);
			gl.glBegin(gl.GL_LINE_STRIP);
			for (int i = 0; i < myPoints.length; i = i + 2){
				gl.glVertex3d(myPoints[i], myPoints[i+1], 0);
			}
			// Repeats the first vertex so the line strip closes the outline; this needs at least
			// one point whenever an outline colour is set.
			gl.glVertex3d(myPoints[0], myPoints[1], 0);
			gl.glEnd();
		}
	}
	
		
	
}
