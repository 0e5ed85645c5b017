package QualeMex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.media.opengl.GL2;
import javax.media.opengl.glu.GLU;

/**
 * The single mouse listener. It remembers the pointer's pixel, turns it into world coordinates
 * every frame, and makes the mage shoot on a press.
 */
public class Mouse implements MouseListener, MouseMotionListener {
	public static Mouse theMouse = new Mouse();

	private MyCoolGameObject myMage;
	private int myPixelX, myPixelY;
	private double[] myPosition = new double[2];
	private double[] myProjection = new double[16];
	private int[] myViewport = new int[4];
	private GLU myGlu = new GLU();

	public void setMage(MyCoolGameObject mage) {
		myMage = mage;
	}

	/**
	 * @return the pointer's world position at the last update
	 */
	public double[] getPosition() {
		return myPosition;
	}

	/**
	 * Keeps the projection matrix and the viewport, after the camera has set them.
	 */
	public void reshape(GL2 gl) {
		gl.glGetDoublev(GL2.GL_PROJECTION_MATRIX, myProjection, 0);
		gl.glGetIntegerv(GL2.GL_VIEWPORT, myViewport, 0);
	}

	/**
	 * Turns the remembered pixel into world coordinates with the current view. The pixel's y
	 * counts from the top, OpenGL's from the bottom.
	 */
	public void update(GL2 gl) {
		double[] modelview = new double[16];
		gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, modelview, 0);
		double[] world = new double[3];
		if (myGlu.gluUnProject(myPixelX, myViewport[3] - myPixelY, 0, modelview, 0,
				myProjection, 0, myViewport, 0, world, 0)) {
			myPosition = new double[]{world[0], world[1]};
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (myMage != null) {
			myMage.shoot();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		myPixelX = e.getX();
		myPixelY = e.getY();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
