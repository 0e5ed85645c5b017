/*
 * A polygon under another name; it adds nothing to PolygonalGameObject.
 */
package QualeMex;

public class Wall extends PolygonalGameObject {
	
	public Wall(GameObject parent, double[] points, double[] fillColor, double[] lineColor){
		super(parent,points,fillColor,lineColor);
	}
	
}
