/*
 * A moving shot: a root-level object with a small circle child, which in turn carries a triangular
 * tail. Each draw moves the circle child forward instead of drawing anything itself. The firing
 * side and damage are stored for other code to read.
 */
package QualeMex;

import javax.media.opengl.GL2;

public class Projectile extends GameObject {

	private double[] myPoints;
	private double[] myFillColour;
	private double[] myLineColour;
	/**
	 * Distance added to the ball's local y on each draw call.
	 */
	private double mySpeed = .08;
	private int damage = 10;
	/**
	 * Set to true for shots made by the mage's shoot.
	 */
	private boolean magesFireball;		// determines which side the projectile will affect
	

	public Projectile(){
		this(new double[]{1,0.1,0,1.0});
	}
	public Projectile(double[] color){
		setPosition(0,0);
		setRotation(0);
		setScale(1);
		setParent(ROOT);
		show(true);
		ALL_OBJECTS.add(this);		// adds the projectile to the all objects list
		
		// Tail triangle reaching from y 0 down to -0.4, behind the ball.
		double[] points = new double[]{-.025,0,0,-.4,.025,0};

		ball = new CircularGameObject(this,.025,color,null);
		// The tail is parented to the ball, so it moves along with the ball.
		new PolygonalGameObject(ball,points,color,null);
		
	}
	
	/**
	 * Assigned in the constructor; fly moves whatever object this holds, so setBall redirects the
	 * movement.
	 */
	private GameObject ball;
	
	public GameObject getBall() {
		return ball;
	}
	public void setBall(GameObject ball) {
		this.ball = ball;
	}
	public double getSpeed() {
		return mySpeed;
	}
	public void setSpeed(double speed) {
		this.mySpeed = speed;
	}

	
	public boolean getMagesFireball(){
		return magesFireball;
	}
	public void setMagesFireball(boolean state){
		magesFireball = state;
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
		fly();
		
	}
	
	private void fly(){
		// Only the ball moves; the projectile keeps its own position and rotation, so travel runs
		// along the projectile's rotated local y axis.
		double[] pos = ball.getPosition();
		ball.setPosition(pos[0], pos[1]+mySpeed);	// move projectile forward by its speed
	}
	
	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
	
}
