/*
 * Runs whole game frames through GameEngine on a ByteBuddy-built GL2 whose methods do nothing,
 * except the matrix and viewport queries, which Queries answers. Before each test, startGame wipes
 * the static scene graph, the engine lists, the key flags and the mouse, then builds a camera, a
 * maze of size 5 and the mage and hands them to a new engine. Helpers send synthetic key and mouse
 * events, place objects and run frames. Assertions then read positions, stats and ROOT's children
 * to check movement, aiming, shooting, chasing, pick-ups, maze growth, death and collision.
 */
package QualeMex;

import static net.bytebuddy.matcher.ElementMatchers.isAbstract;
import static net.bytebuddy.matcher.ElementMatchers.named;
import static net.bytebuddy.matcher.ElementMatchers.takesArguments;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.swing.JPanel;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.FixedValue;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.StubMethod;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays the game as Game.main joins it, on a GL2 that draws nothing, so no native library loads.
 */
public class GameEngineTest {
	private static final GL2 GL = stubGL();
	/**
	 * Each method of this proxy answers with the stub GL, so getGL() on the drawable hands the
	 * engine that stub.
	 */
	private static final GLAutoDrawable DRAWABLE = (GLAutoDrawable) Proxy.newProxyInstance(
			GameEngineTest.class.getClassLoader(), new Class<?>[]{GLAutoDrawable.class},
			(proxy, method, args) -> GL);
	/**
	 * Only serves as the source component of the synthetic key and mouse events.
	 */
	private static final JPanel PANEL = new JPanel();

	private Camera camera;
	private MapObject map;
	private MyCoolGameObject mage;
	private GameEngine engine;

	/**
	 * The GL queries Mouse makes: identity matrices and a 600x600 viewport, so the pixel (x, y)
	 * is the world point (x/300 - 1, 1 - y/300).
	 */
	public static class Queries {
		public static void glGetDoublev(int name, double[] values, int offset) {
			// i % 5 == 0 holds for 0, 5, 10 and 15, the diagonal of a 4x4 matrix, so both the
			// projection and the modelview come back as identity.
			for (int i = 0; i < 16; i++) {
				values[offset + i] = i % 5 == 0 ? 1 : 0;
			}
		}

		public static void glGetIntegerv(int name, int[] values, int offset) {
			// Only width and height are written; x and y keep the zeros of Mouse's fresh array,
			// giving a 600x600 viewport at 0,0.
			values[offset + 2] = 600;
			values[offset + 3] = 600;
		}
	}

	private static GL2 stubGL() {
		try {
			// ByteBuddy applies the last matching rule first, so getGL2 and the three-argument
			// array queries escape the blanket stub, which returns zero, false or null; the buffer
			// overloads of the queries stay stubbed.
			return (GL2) new ByteBuddy().subclass(Object.class).implement(GL2.class)
					.method(isAbstract()).intercept(StubMethod.INSTANCE)
					.method(named("getGL2")).intercept(FixedValue.self())
					.method(named("glGetDoublev").or(named("glGetIntegerv")).and(takesArguments(3)))
					.intercept(MethodDelegation.to(Queries.class))
					.make().load(GL2.class.getClassLoader()).getLoaded()
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// A reflective failure stops the class from initialising, so no test runs on a
			// half-built GL.
			throw new AssertionError(e);
		}
	}

	@Before
	public void startGame() {
		// All of this state is static, so anything left by an earlier test would otherwise go on
		// being drawn, updated or steered.
		GameObject.ROOT.getChildren().clear();
		GameObject.ALL_OBJECTS.clear();
		GameEngine.projectiles = new ArrayList<Projectile>();
		GameEngine.mobs = new ArrayList<Mob>();
		GameEngine.tnb = new ArrayList<TrapNBuffs>();
		Keyboard.up = Keyboard.down = Keyboard.left = Keyboard.right = false;
		Mouse.theMouse = new Mouse();

		camera = new Camera(GameObject.ROOT);
		map = MapObject.createMap(5);
		mage = MyCoolGameObject.createTheMage();
		engine = new GameEngine(camera, mage, map);
		engine.init(DRAWABLE);
		// Runs after init so Mouse copies the identity projection and the 600x600 viewport;
		// without it the viewport height stays 0 and Mouse.update flips y around 0.
		Mouse.theMouse.reshape(GL);
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			engine.display(DRAWABLE);
		}
	}

	// Takes away the randomly placed mobs and pick-ups, so a case can place its own.
	private void emptyRooms() {
		for (Mob mob : GameEngine.mobs) {
			mob.destroy();
		}
		for (TrapNBuffs pickUp : GameEngine.tnb) {
			pickUp.destroy();
		}
		// GameObject.destroy only detaches an object from its parent and from ALL_OBJECTS, so the
		// engine lists are emptied here as well.
		GameEngine.mobs.clear();
		GameEngine.tnb.clear();
	}

	private static <T extends GameObject> T placed(T object, double x, double y) {
		// Returns the same object, so a case can create, place and keep it in one expression.
		object.setPosition(x, y);
		return object;
	}

	private static boolean onScreen(GameObject object) {
		// Only direct children of ROOT count.
		return GameObject.ROOT.getChildren().contains(object);
	}

	private static <T> T shown(Class<T> type) {
		// Returns the first direct child of ROOT of that type, or null; tests use it to find the
		// mage after the engine replaces it.
		for (GameObject object : GameObject.ROOT.getChildren()) {
			if (type.isInstance(object)) {
				return type.cast(object);
			}
		}
		return null;
	}

	private static void pointAt(int x, int y) {
		// Only x and y matter; the next frame's Mouse.update turns them into world coordinates.
		Mouse.theMouse.mouseMoved(new MouseEvent(PANEL, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
	}

	private static void click() {
		// The event's position is ignored: the shot aims at the world point from the last
		// Mouse.update, so a frame must run between pointAt and click.
		Mouse.theMouse.mousePressed(new MouseEvent(PANEL, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false));
	}

	private static void key(Keyboard keyboard, int code, boolean held) {
		// The key code is the only field Keyboard reads.
		KeyEvent e = new KeyEvent(PANEL, held ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0,
				code, KeyEvent.CHAR_UNDEFINED);
		if (held) {
			keyboard.keyPressed(e);
		} else {
			keyboard.keyReleased(e);
		}
	}

	// Whether the point is in a polygon of the given type, or in one whose parent is.
	private boolean hits(double x, double y, Class<?> type) {
		// Here collision always returns a list, because the helper never passes null.
		return engine.collision(new double[]{x, y}).stream()
				.anyMatch(o -> type.isInstance(o) || type.isInstance(o.getParent()));
	}

	@Test
	public void startRunsFramesOnANewMaze() {
		frames(60);
		assertTrue(onScreen(camera) && onScreen(map) && onScreen(mage));
		assertTrue(shown(GameUI.class) != null);
		assertEquals(5, engine.getMyMap().getROOMS());
	}

	@Test
	public void mazeReachesEveryRoomClosesItsBorderAndHidesTheSpikeTrapFarthest() {
		int innerLeftWalls = 0;
		// Twenty random mazes, so that the checks hold across layouts and not for one lucky maze.
		for (int k = 0; k < 20; k++) {
			// The spike trap of each new maze lands in GameEngine.tnb, so clearing the list first
			// leaves only this maze's trap to find.
			GameEngine.tnb.clear();
			MapObject maze = MapObject.createMap(6);
			int[][] distance = maze.getDistanceMap();
			int[][] walls = maze.getMatrix();
			int farthest = 0;
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 6; j++) {
					assertTrue(distance[i][j] > 0);
					farthest = Math.max(farthest, distance[i][j]);
					// Inner rooms pass on the first operand, so only border rooms must carry the
					// outer wall; row 0 is the bottom and column 0 the left.
					assertTrue(i > 0 || (walls[i][j] & maze.getBOTTOMWALL()) != 0);
					assertTrue(i < 5 || (walls[i][j] & maze.getTOPWALL()) != 0);
					assertTrue(j > 0 || (walls[i][j] & maze.getLEFTWALL()) != 0);
					assertTrue(j < 5 || (walls[i][j] & maze.getRIGHTWALL()) != 0);
					// No bit above the low four may be set.
					assertEquals(0, walls[i][j] & ~15);
					// Summed over all twenty mazes, this shows that at least one inner wall
					// exists.
					innerLeftWalls += j > 0 ? walls[i][j] & maze.getLEFTWALL() : 0;
				}
			}
			TrapNBuffs spike = GameEngine.tnb.stream().filter(t -> t.myType == 3).findFirst().get();
			int[] room = engine.findRoom(spike);
			assertEquals(farthest, distance[room[0]][room[1]]);
		}
		assertTrue(innerLeftWalls > 0);
	}

	@Test
	public void heldKeysMoveMageAndCameraUntilAWallStopsThem() {
		emptyRooms();
		Keyboard keyboard = new Keyboard();
		key(keyboard, KeyEvent.VK_W, true);
		key(keyboard, KeyEvent.VK_RIGHT, true);
		frames(1);
		// Up and right together split one MAGESPEED step over both axes, so each axis gets
		// MAGESPEED/√2.
		double step = MyCoolGameObject.MAGESPEED / Math.sqrt(2);
		assertArrayEquals(new double[]{step, step}, mage.getPosition(), 1e-9);
		assertArrayEquals(mage.getPosition(), camera.getPosition(), 1e-9);

		key(keyboard, KeyEvent.VK_W, false);
		key(keyboard, KeyEvent.VK_RIGHT, false);
		key(keyboard, KeyEvent.VK_LEFT, true);
		// Thirty frames are more than the eight steps needed, so the check also shows the mage
		// stays put once the wall has cleared the flag.
		frames(30);
		// Room [0][0]'s left border wall reaches x = -0.575, and the mage's edge is 0.09 from its
		// centre: the eighth step left touches it.
		assertFalse(Keyboard.left);
		assertEquals(step - 8 * MyCoolGameObject.MAGESPEED, mage.getPosition()[0], 1e-9);
		assertArrayEquals(mage.getPosition(), camera.getPosition(), 1e-9);
	}

	@Test
	public void mageTurnsToFaceThePointer() {
		emptyRooms();
		// (600, 300) unprojects to (1, 0), straight right, which is -90 degrees.
		pointAt(600, 300);
		frames(1);
		assertEquals(-90, mage.getRotation(), 1e-4);
		// (0, 600) is (-1, -1), down and to the left, which is 135 degrees; both fit a rotation of
		// 0 facing +y.
		pointAt(0, 600);
		frames(1);
		assertEquals(135, mage.getRotation(), 1e-4);
	}

	@Test
	public void pressFiresAFireballThatFliesUntilItMeetsAWallOrKnocksAMobBack() {
		emptyRooms();
		pointAt(0, 300);
		// This frame lets Mouse.update turn the pixel (0, 300) into (-1, 0) before the click aims
		// at it.
		frames(1);
		click();
		assertEquals(1, GameEngine.projectiles.size());
		// Mana drops to 90 at the press itself, before any frame runs.
		assertEquals(90, mage.getMyMana(), 1e-9);
		Projectile fireball = GameEngine.projectiles.get(0);
		double startX = fireball.getBall().getGlobalPosition()[0];
		frames(1);
		// 0.08 a frame, doubled by the fireball's scale
		assertEquals(startX - 0.16, fireball.getBall().getGlobalPosition()[0], 1e-9);
		// Within five more frames the ball meets the room's wall and leaves both the projectile
		// list and ROOT.
		frames(5);
		assertTrue(GameEngine.projectiles.isEmpty());
		assertFalse(onScreen(fireball));

		mage.setMyMana(10);
		// With exactly 10 mana, no fireball is fired.
		click();
		assertTrue(GameEngine.projectiles.isEmpty());

		mage.setMyMana(100);
		// The mob sits half a unit above the mage, in the path of a shot aimed at the pixel (300,
		// 0), world point (0, 1).
		Mob mob = placed(new Mob(), 0, 0.5);
		pointAt(300, 0);
		frames(1);
		click();
		frames(1);
		assertTrue(GameEngine.projectiles.isEmpty());
		assertTrue(mob.getMySpeed() < 0);
	}

	@Test
	public void mobsChaseTheMageAndHurtItOnTouch() {
		emptyRooms();
		// The mob is in the mage's room, so it heads straight for the mage's point (0, 0).
		Mob near = placed(new Mob(), 0.5, 0.3);
		// From room [0][2] the way to the mage's room [0][0] goes up, left along row 1 and
		// down; the open room [0][1] on the left is a dead end.
		int[][] walls = map.getMatrix();
		// The case edits the live array that getMatrix returns and expects the chase to follow
		// that edit.
		for (int[] row : walls) {
			Arrays.fill(row, 15);
		}
		walls[0][0] = 7;
		walls[0][1] = 11;
		walls[0][2] = 6;
		walls[1][0] = 9;
		walls[1][1] = 10;
		walls[1][2] = 12;
		// Two room widths to the right puts this mob in room [0][2].
		Mob far = placed(new Mob(), 2 * map.getROOMSIZE(), 0);
		frames(1);
		assertEquals(0, near.getMoveToX(), 0);
		assertEquals(0, near.getMoveToY(), 0);
		assertTrue(Math.hypot(near.getPosition()[0], near.getPosition()[1]) < Math.hypot(0.5, 0.3));
		// Its target is the centre of room [1][2], the first room on the way up.
		assertEquals(2 * map.getROOMSIZE(), far.getMoveToX(), 0);
		assertEquals(map.getROOMSIZE(), far.getMoveToY(), 0);

		placed(new Mob(), 0, -0.1);
		frames(1);
		// A touch takes 20 from the full 100, and the same frame adds one regeneration back.
		assertEquals(80 + mage.getMyHPRegen(), mage.getMyHitpoints(), 1e-9);
	}

	@Test
	public void pickUpsBoostAndHealTheMageAndTheSpikeTrapGrowsTheMaze() {
		emptyRooms();
		TrapNBuffs potion = placed(new TrapNBuffs(2), 0, 0);
		// At full hitpoints the potion is left where it lies.
		frames(1);
		assertTrue(onScreen(potion));
		mage.setMyHitpoints(40);
		frames(1);
		assertEquals(100, mage.getMyHitpoints(), 0);
		assertFalse(onScreen(potion));

		TrapNBuffs boost = placed(new TrapNBuffs(1), 0, 0);
		frames(1);
		// Speed doubles, and 0.0005 has already been taken off in the same frame.
		assertEquals(2 * MyCoolGameObject.MAGESPEED - 0.0005, mage.getSpeed(), 1e-9);
		assertFalse(onScreen(boost));

		placed(new TrapNBuffs(3), 0, 0);
		frames(1);
		// The spike trap grows the maze by three rooms, from 5 to 8, and takes the old map off the
		// screen.
		assertEquals(8, engine.getMyMap().getROOMS());
		assertFalse(onScreen(map));

		// The old mage's left probe lies in the left border wall, which the new maze has too: it
		// must not stop the new mage's first step.
		emptyRooms();
		// shown finds the replacement mage, because the mage from setup has been taken away.
		shown(MyCoolGameObject.class).setPosition(-0.5, 0);
		placed(new TrapNBuffs(3), -0.5, 0.09);
		Keyboard.left = true;
		frames(1);
		// The maze grows by three again, from 8 to 11.
		assertEquals(11, engine.getMyMap().getROOMS());
		// The new mage starts at x 0 and takes one full step left.
		assertEquals(-MyCoolGameObject.MAGESPEED, shown(MyCoolGameObject.class).getPosition()[0], 1e-9);
	}

	@Test
	public void barsFollowTheCameraAndTheMagesHpAndMana() {
		emptyRooms();
		Keyboard.right = true;
		mage.setMyHitpoints(50);
		mage.setMyMana(30);
		frames(1);
		GameUI bars = shown(GameUI.class);
		// The bars sit at the camera, which followed the mage one step to the right.
		assertArrayEquals(new double[]{MyCoolGameObject.MAGESPEED, 0}, bars.getPosition(), 1e-9);
		assertEquals(0.0, bars.getHpBar().getPoints()[2], 1e-9);
		assertEquals(-0.04, bars.getManaBar().getPoints()[2], 1e-9);
	}

	@Test
	public void aMageBelowZeroHpDiesAndANewSmallMazeStarts() {
		emptyRooms();
		// A first spike grows the maze to 8, so a maze of 5 afterwards shows the game restarted
		// rather than kept its size.
		placed(new TrapNBuffs(3), 0, 0);
		frames(1);
		MapObject bigMaze = engine.getMyMap();
		MyCoolGameObject dying = shown(MyCoolGameObject.class);
		// The grown maze brought its own mobs and pick-ups, so they are cleared again.
		emptyRooms();
		dying.setMyHitpoints(-1);
		frames(1);
		assertTrue(dying.getDead());
		assertFalse(onScreen(dying) || onScreen(bigMaze));
		assertEquals(5, engine.getMyMap().getROOMS());
		MyCoolGameObject newMage = shown(MyCoolGameObject.class);
		assertNotSame(dying, newMage);
		assertEquals(100, newMage.getMyHitpoints(), 0);
	}

	@Test
	public void collisionRoomsAndTheDamageAndBuffConditions() {
		emptyRooms();
		// -0.7 is half of a 1.4-wide room left of the centre, where the left border wall of room
		// [0][0] lies.
		assertTrue(hits(-0.7, 0, Wall.class));
		assertFalse(hits(0, 0, Wall.class));
		assertNull(engine.collision(null));
		// A mob's body reaches 0.285 up from its feet.
		placed(new Mob(), 0, -0.1);
		// With its feet at -0.1, the body's top is at 0.185, so (0, 0) is inside it and (0, 0.25)
		// is above it.
		assertTrue(hits(0, 0, Mob.class));
		assertFalse(hits(0, 0.25, Mob.class));
		// Above the body's right shoulder: inside its bounding box, outside its outline
		assertFalse(hits(0.075, 0.17, Mob.class));
		// Turned a quarter to the left, a mob's body lies left of its feet.
		placed(new Mob(), 2.8, 0).setRotation(90);
		// Turned 90 degrees, the body runs from x 2.8 towards 2.515, which takes in 2.65 but not
		// 2.95.
		assertTrue(hits(2.65, 0, Mob.class));
		assertFalse(hits(2.95, 0, Mob.class));
		// Rooms are 1.4 wide with centres at multiples of 1.4.
		assertArrayEquals(new int[]{1, 2}, engine.findRoom(placed(new GameObject(GameObject.ROOT), 3.2, 0.9)));

		// A mage still sped up by an earlier touch takes no damage and no speed buff.
		mage.setSpeed(MyCoolGameObject.MAGESPEED * 1.5);
		// A speed of 1.5 times MAGESPEED counts as still boosted.
		TrapNBuffs boost = placed(new TrapNBuffs(1), 0, 0);
		frames(1);
		assertEquals(100, mage.getMyHitpoints(), 0);
		// The boost is not used up and stays a child of ROOT.
		assertTrue(onScreen(boost));
	}
}
