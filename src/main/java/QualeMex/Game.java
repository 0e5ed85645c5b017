package QualeMex;

import com.jogamp.opengl.util.FPSAnimator;

import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLJPanel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class Game{

	/**
	* Sets up the game window and a hint window.
	*/
	public static void main(final String[] args) {
		// Get a set of OpenGL GLCapabilities for the graphics context
		final GLProfile profile = GLProfile.getDefault();
		final GLCapabilities capabilities = new GLCapabilities( profile );

		// Create a panel in which we draw the world
		final GLJPanel panel = new GLJPanel( capabilities );

		// Create the fundamental world objects
		Camera camera = new Camera(GameObject.ROOT);
		camera.setBackground( new float[]{0.92f,0.90f,0.90f,1.0f} );


		final MapObject map = MapObject.createMap( 5 );
		final MyCoolGameObject mage = MyCoolGameObject.createTheMage();

		Keyboard kb = new Keyboard();

		// The main animation engine (so that we have objects that can move)
		panel.addGLEventListener( new GameEngine( camera, mage, map  ) );

		// The main refresh engine (to trigger OpenGL to redraw the panel)
		final FPSAnimator animator = new FPSAnimator( 60 );
		animator.add( panel );
		// The animator redraws the panel about 60 times a second, which drives the engine's
		// updates.
		animator.start();

		// Add event listeners to the panel
		panel.addMouseListener( Mouse.theMouse );
		// A single shared Mouse instance receives both button and motion events.
		panel.addMouseMotionListener( Mouse.theMouse );
		panel.addKeyListener(kb);
		final JFrame frame = new JFrame( "Mage Maze" );
		frame.add( panel );
		frame.setSize( 600, 600 );
		frame.setVisible( true );
		// A null argument centres the window on the screen.
		frame.setLocationRelativeTo( null );
		frame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );

		final JFrame hint = new JFrame();
		final JLabel text = new JLabel("<html>Run Mage Run<br>" +
                "--You are a weak mage.<br>" +
                "--You can't hurt the monsters.<br>" +
                "--RUN!!!");

		hint.setSize( 600, 200 );


		hint.add(text);
		hint.pack();
		hint.setVisible(true);
		// The hint window is placed relative to the game frame, so it is positioned after the
		// frame is shown.
		hint.setLocationRelativeTo(frame);



	}
}
