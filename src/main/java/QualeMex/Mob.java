/*
 * Models an enemy that draws itself, walks toward a target point and removes itself once out of
 * hitpoints. The constructor builds the body and legs as child polygons and registers the mob in
 * ALL_OBJECTS and GameEngine.mobs. moveTo only sets the target and the facing angle; each drawSelf
 * call then steps along that facing and stops near the target.
 */
package QualeMex;

import javax.media.opengl.GL2;

public class Mob extends GameObject {
	
	private GameObject myBody;
	private static double MOBSCALE = 0.15;
	private static double MOBSPEED = 0.03;
	private double mySpeed;
	private double myHitpoints;
	private boolean moving = false;
	private double moveToX;
	private double moveToY;
	
	public Mob() {
		setPosition(0,0);
		setRotation(0);
		setScale(MOBSCALE);
		setParent(GameObject.ROOT);
		show(true);
		ALL_OBJECTS.add(this);

		double[] myColor = {0.92, 0.0, 0.0, 1.0};
		
		// Mob body
		double[] v = {
				-0.65, 0.0,
				-0.65, 1.5,
				0.0, 1.9, 
				0.65, 1.5,
				0.65, 0.0
		};
		
		myBody = new PolygonalGameObject(this, v, myColor, null);
		
		// Mob left Leg;		
		double[] v1 = {
				-1.2, 1.8,
				-0.65, 1.8,
				-0.65, 0,
				-1.2, 0
		};
		
		// Mob right Leg;	
		double[] v2 = {
				1.2, 1.8,
				0.65, 1.8,
				0.65, 0,
				1.2, 0
		};
		
		// Assigning 2-legs to Mob Body
		new PolygonalGameObject(myBody, v1, myColor, null);
		new PolygonalGameObject(myBody, v2, myColor, null);
		
		setMyHitpoints(3000);
		mySpeed = MOBSPEED;
				
		// Hooking mob to moblist
		GameEngine.mobs.add(this);
	}
	
	/**
	 * Returns a diamond of four global points, one scale away above, left, below and right of the
	 * position; at the origin with scale 0.15 that gives (0,0.15), (-0.15,0), (0,-0.15), (0.15,0).
	 */
	double[] mobCollisionPoints() {
		double x = this.getGlobalPosition()[0];
		double y = this.getGlobalPosition()[1];
		double scale = this.getGlobalScale();

		double[] collisionPoints = new double[8];
		collisionPoints[0] = x;
		collisionPoints[1] = y + scale;
		collisionPoints[2] = x - scale;
		collisionPoints[3] = y;
		collisionPoints[4] = x;
		collisionPoints[5] = y - scale;
		collisionPoints[6] = x + scale;
		collisionPoints[7] = y;
		return collisionPoints;		
	}

	public double getMyHitpoints() {
		return myHitpoints;
	}

	public void setMyHitpoints(double myHitpoints) {
		this.myHitpoints = myHitpoints;
	}

	public double getMySpeed() {
		return mySpeed;
	}

	public void setMySpeed(double mySpeed) {
		this.mySpeed = mySpeed;
	}

	public boolean isMoving() {
		return moving;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public double getMoveToX() {
		return moveToX;
	}

	public void setMoveToX(double moveToX) {
		this.moveToX = moveToX;
	}

	public double getMoveToY() {
		return moveToY;
	}

	public void setMoveToY(double moveToY) {
		this.moveToY = moveToY;
	}
	
	
	public void moveTo(double x, double y) {
		moving = true;
		moveToX = x;
		moveToY = y;

		double[] pos = this.getGlobalPosition();
		// Already there: 0/0 gives no heading, so the mob keeps its rotation and stops.
		if (moveToX == pos[0] && moveToY == pos[1]) {
			moving = false;
			return;
		}
		// atan lies between -90 and 90 degrees, so the sign of dx picks the half-plane: a target
		// straight right gives 0-90 = -90, straight left gives 0+90 = 90, straight up (dy/0 is
		// +infinity) gives 90-90 = 0.
		double theta = Math.atan((moveToY - pos[1]) / (moveToX - pos[0]));

		if (moveToX - pos[0] >= 0) {
			theta = theta / Math.PI * 180 - 90;
		} else if (moveToX - pos[0] < 0) {
			theta = theta / Math.PI * 180 + 90;
		}
		this.setRotation(theta);
	}
	
	@Override
	public void drawSelf(GL2 gl) {

		if (moving) {
			double[] pos = this.getGlobalPosition();

			// The heading is rotation + 90 degrees. With rotation -90, x grows by mySpeed.
			double velY = Math.sin(Math.toRadians(getRotation() + 90));
			double velX = Math.cos(Math.toRadians(getRotation() + 90));

			setPosition(getPosition()[0] + velX * mySpeed,
					getPosition()[1] + velY * mySpeed);

			// pos was read before the step above, so this distance test uses the position from the
			// start of the frame.
			double absX = Math.abs(pos[0] - moveToX);
			double absY = Math.abs(pos[1] - moveToY);

			if (absX <= mySpeed && absY <= mySpeed) {
				moving = false;
			}
		}

		// A lowered speed climbs back by 0.001 each frame; from 0.01 it takes about 20 frames to
		// reach 0.03.
		if (mySpeed < MOBSPEED) {
			mySpeed += 0.001;
		}
		if (this.getMyHitpoints() <= 0) {
			this.destroy();
		}
	}

}
