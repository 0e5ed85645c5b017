package QualeMex;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL2;

/**
 * A node of the scene graph. Each object has a position, a rotation (degrees, counter-clockwise)
 * and a scale relative to its parent, and draws its children inside its own transform.
 */
public class GameObject {

	// The root of the graph; it has no parent.
	public static final GameObject ROOT = new GameObject();

	// Every live object; GameEngine updates each of them once a frame.
	public static final List<GameObject> ALL_OBJECTS = new ArrayList<GameObject>();

	private GameObject myParent;
	private List<GameObject> myChildren = new ArrayList<GameObject>();
	private double[] myTranslation = new double[]{0, 0};
	private double myRotation = 0;
	private double myScale = 1;
	private boolean amShowing = true;

	/**
	 * Attaches and registers nothing: the subclass calls setParent, show and
	 * ALL_OBJECTS.add itself.
	 */
	public GameObject() {
	}

	/**
	 * A shown child of parent at (0,0), not rotated or scaled, added to ALL_OBJECTS.
	 */
	public GameObject(GameObject parent) {
		setParent(parent);
		ALL_OBJECTS.add(this);
	}

	public GameObject getParent() {
		return myParent;
	}

	/**
	 * Moves this object from its old parent's children to the new parent's.
	 */
	public void setParent(GameObject parent) {
		if (myParent != null) {
			myParent.myChildren.remove(this);
		}
		myParent = parent;
		myParent.myChildren.add(this);
	}

	public List<GameObject> getChildren() {
		return myChildren;
	}

	public void show(boolean showing) {
		amShowing = showing;
	}

	public double[] getPosition() {
		return myTranslation;
	}

	public void setPosition(double x, double y) {
		myTranslation = new double[]{x, y};
	}

	public double getRotation() {
		return myRotation;
	}

	public void setRotation(double rotation) {
		myRotation = rotation;
	}

	public double getScale() {
		return myScale;
	}

	public void setScale(double scale) {
		myScale = scale;
	}

	public void scale(double factor) {
		myScale *= factor;
	}

	/**
	 * The position in world coordinates: the local position is scaled and rotated by the
	 * parent's global transform, then moved by the parent's global position.
	 */
	public double[] getGlobalPosition() {
		if (myParent == null) {
			return myTranslation;
		}
		double[] parentPos = myParent.getGlobalPosition();
		double[] local = new double[]{myTranslation[0], myTranslation[1], 1};
		local = MathUtil.multiply(MathUtil.scaleMatrix(myParent.getGlobalScale()), local);
		local = MathUtil.multiply(MathUtil.rotationMatrix(myParent.getGlobalRotation()), local);
		return new double[]{parentPos[0] + local[0], parentPos[1] + local[1]};
	}

	public double getGlobalRotation() {
		if (myParent == null) {
			return myRotation;
		}
		return myParent.getGlobalRotation() + myRotation;
	}

	public double getGlobalScale() {
		if (myParent == null) {
			return myScale;
		}
		return myParent.getGlobalScale() * myScale;
	}

	/**
	 * Called once a frame with the seconds since the last one.
	 */
	public void update(double dt) {
	}

	/**
	 * Draws the object itself, in its own coordinates.
	 */
	public void drawSelf(GL2 gl) {
	}

	/**
	 * Draws the object and then its children inside its transform. drawSelf may add or destroy
	 * objects, so the children are drawn from a copy of the list.
	 */
	public void draw(GL2 gl) {
		if (!amShowing) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslated(myTranslation[0], myTranslation[1], 0);
		gl.glRotated(myRotation, 0, 0, 1);
		gl.glScaled(myScale, myScale, 1);
		drawSelf(gl);
		for (GameObject child : new ArrayList<GameObject>(myChildren)) {
			child.draw(gl);
		}
		gl.glPopMatrix();
	}

	/**
	 * Removes the object from its parent, and it and its descendants from ALL_OBJECTS. A second
	 * call does nothing more.
	 */
	public void destroy() {
		for (GameObject child : new ArrayList<GameObject>(myChildren)) {
			child.destroy();
		}
		if (myParent != null) {
			myParent.myChildren.remove(this);
		}
		ALL_OBJECTS.remove(this);
	}
}
