package QualeMex;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Holds which directions are pressed: the arrow keys or W, A, S and D. GameEngine moves the mage
 * by these flags and clears one when the mage touches a wall on that side.
 */
public class Keyboard implements KeyListener {
	public static boolean up, down, left, right;

	@Override
	public void keyPressed(KeyEvent e) {
		setDirection(e.getKeyCode(), true);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		setDirection(e.getKeyCode(), false);
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	private void setDirection(int keyCode, boolean pressed) {
		switch (keyCode) {
		case KeyEvent.VK_UP:
		case KeyEvent.VK_W:
			up = pressed;
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_S:
			down = pressed;
			break;
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_A:
			left = pressed;
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_D:
			right = pressed;
			break;
		default:
			break;
		}
	}
}
