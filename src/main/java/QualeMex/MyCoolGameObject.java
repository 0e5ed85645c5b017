/*
 * Builds and runs the player's mage: a root-level object carrying a head, a hat, a staff and a
 * staff-tip circle as children, registered in the global object list and with the shared mouse.
 * Each drawSelf call turns the mage toward the mouse, then applies regeneration, speed decay and
 * the game-over check. shoot spends mana to spawn a fireball at the staff tip and adds it to the
 * engine's projectile list.
 */
package QualeMex;

import javax.media.opengl.GL2;

public class MyCoolGameObject extends GameObject{
	/**
	 * Applied once by createTheMage on top of the constructor's scale of 1, so a mage built with
	 * new directly stays full size.
	 */
	public static double MAGESCALE = 0.3;	//scaling factor per mage object
	public static double MAGESPEED = .07;	//base movement speed of the mage

	
	private double[] myPoints;
	private double[] myFillColour;
	private double[] myLineColour;
	private CircularGameObject head;
	private PolygonalGameObject hat;
	private GameObject staff;
	private GameObject staffHead;
	/**
	 * Starts at base speed; any value above MAGESPEED counts as a boost and decays in
	 * updateMageStatus.
	 */
	private double mySpeed = MAGESPEED;
	/**
	 * Hitpoints and mana are both capped at 100 by updateMageStatus.
	 */
	private double myHitpoints = 100;
	private double myMana = 100;
	private double aggroRange = 50;
	private double myDamage = 20;
	/**
	 * Both regen rates are added once per drawSelf call, so by default mana rises 0.5 and HP 0.1
	 * per frame.
	 */
	private double myManaRegen = .5;
	private double myHPRegen = .1;
	private boolean dead = false;
	
	private double[] collisionPoints = new double[4*4];
	
	public boolean getDead(){
		return this.dead;
	}
	
	public double getSpeed() {
		return mySpeed;
	}

	public void setSpeed(double mySpeed) {
		this.mySpeed = mySpeed;
	}

	public MyCoolGameObject() {
		setPosition(0,0);
		setRotation(0);
		setScale(1);
		setParent(ROOT);
		show(true);
		ALL_OBJECTS.add(this);
		
		myPoints = new double[]{-.02,-.02,0,-.04,.02,-.02,0,.06};
		myFillColour = new double[]{0.92,0,0,1.0};
		// The line colour is the same array object as the fill colour.
		myLineColour = myFillColour;
		
		//make hat, head and staff
		double[] hatPoints = new double[]{0.1,-0.5,0,-0.3,0.2,0};
		double[] headColour = new double[]{0,0.33,0.5,1.0};
		double[] staffColour = new double[]{0.5,0.3,.14,1.0};
		double[] staffHeadColour = new double[]{1,0.20,.14,0.9};
		// Four x,y corners; the staff spans y from -0.5 to 0.9 in the mage's local frame.
		double[] staffNodes = new double[]{0.2,-0.5,0.2,0.9,0.3,0.9,0.25,-0.5};
		head = new CircularGameObject(this,.3,headColour, null);
		hat = new PolygonalGameObject(this,hatPoints,headColour,null);
		staff = new PolygonalGameObject(this,staffNodes,staffColour,null);
		
		// Parented to the staff rather than the mage and placed at its top edge (.25,.9), so it
		// follows any transform given to the staff.
		staffHead = new CircularGameObject(staff,.07,staffHeadColour, null);
		staffHead.setPosition(.25,.9);
		
		Mouse.theMouse.setMage(this);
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
		// turn the mage to face the mouse
		double[] mousePos = Mouse.theMouse.getPosition();
		double[] magePos = getGlobalPosition();
		
		double x = mousePos[0]-magePos[0];
		double y = mousePos[1]-magePos[1];
		
		double rotateDegrees = 0;
		// atan only returns -90..90 degrees, covering the upper half, so the y<0 branch adds 180.
		// Example: mouse straight right (x=1,y=0) gives x/y = +Infinity, atan gives π/2, and the
		// y>=0 branch gives -90. Mouse straight below (x=0,y=-1) gives angle 0, and the y<0 branch
		// gives 180.
		double angle = Math.atan(x/y);

		if (y>=0){
			rotateDegrees = -(angle/Math.PI)*180;
		}
		else if (y<0){
			rotateDegrees = 180-(angle/Math.PI)*180;
		}

		setRotation(rotateDegrees);
		
		// Runs once per draw, so regeneration and decay rates are tied to frame rate.
		updateMageStatus();
	}
	
	public double getMyHitpoints() {
		return myHitpoints;
	}

	public void setMyHitpoints(double myHitpoints) {
		this.myHitpoints = myHitpoints;
	}
	public double getMyMana() {
		return myMana;
	}

	public void setMyMana(double myMana) {
		this.myMana = myMana;
	}
	public double getMyManaRegen() {
		return myManaRegen;
	}

	public void setMyManaRegen(double myManaRegen) {
		this.myManaRegen = myManaRegen;
	}
	public double getMyHPRegen() {
		return myHPRegen;
	}

	public void setMyHPRegen(double myHPRegen) {
		this.myHPRegen = myHPRegen;
	}

	public double getAggroRange() {
		return aggroRange;
	}

	public void setAggroRange(double aggroRange) {
		this.aggroRange = aggroRange;
	}

	private void updateMageStatus(){
		double regen = getMyManaRegen();
		double hpRegen = getMyHPRegen();
		
		double newMana = getMyMana()+regen;
		double newHP = getMyHitpoints()+hpRegen;
		double newSpeed = getSpeed();
		
		// Checked on the unclamped value before it is stored; with the default regen of 0.1 this
		// needs stored HP below -0.1.
		if(newHP < 0){
			GAMEOVER();
		}
		
		if (newHP >= 100)
			setMyHitpoints(100);
		else 
			setMyHitpoints(newHP);
		
		if (newMana >= 100)
			setMyMana(100);
		else 
			setMyMana(newMana);
		
		// Example: a speed of 0.09 takes (0.09-0.07)/0.0005 = 40 calls to decay. Once it reaches
		// or drops below MAGESPEED, the else branch snaps it to exactly MAGESPEED and restores the
		// normal hat colour.
		if (newSpeed > MAGESPEED){ //if boosted above base speed, slow the mage down over time and change their hat color.
			setSpeed(newSpeed-0.0005);
			double[] newColour = new double[]{1,0.95,.30,1.0};
			hat.setFillColour(newColour);
			head.setFillColour(newColour);
		}
		else{
			// This also lifts any speed set below base back to MAGESPEED on the next frame.
			setSpeed(MAGESPEED);
			double[] newColour = new double[]{0,0.33,0.5,1.0};
			hat.setFillColour(newColour);
			head.setFillColour(newColour);
		}
		
	}
	
	public static MyCoolGameObject createTheMage(){
		MyCoolGameObject m = new MyCoolGameObject();
		
		// Shrinks the new mage by MAGESCALE after construction.
		m.scale(MAGESCALE);
		
		return m;	
	}

	private void GAMEOVER() {
		// cover the scene with a large black circle
		double[] blackColour = new double[]{0,0,0,1.0};
		// The circle is a child of the mage with radius 100, so it is drawn through the mage's
		// transforms; setting dead then blocks shoot.
		new CircularGameObject(this,100,blackColour,blackColour);
		dead = true;
	}
	
	public void shoot(){
		double mana = getMyMana();
		// Requires strictly more than 10 mana, so at exactly 10 nothing fires.
		if(mana > 10 && !dead){
			double[] ballColour = new double[]{0,0,1,1};
			Projectile fireball = new Projectile(ballColour);
			// Staff-top point in the mage's local frame as a homogeneous (x, y, 1) vector. It is
			// rotated by the mage's rotation, scaled by its global scale and then offset by its
			// global position to give the spawn point in world space.
			double[] center = new double[]{0.2,.9,1};
			
			double[] result = MathUtil.multiply(MathUtil.rotationMatrix(this.getRotation()),center);
			result = MathUtil.multiply(MathUtil.scaleMatrix(this.getGlobalScale()),result);
			fireball.setPosition(this.getGlobalPosition()[0]+result[0],this.getGlobalPosition()[1]+result[1]);
			// Matching the mage's rotation lines up the projectile's local-y travel with the
			// direction the mage faces.
			fireball.setRotation(this.getRotation());
			fireball.setFillColour(ballColour);
			fireball.setMagesFireball(true);
			fireball.setDamage(0);

			fireball.scale(2);
			
			GameEngine.projectiles.add(fireball);
			
			// Mana is deducted only when a fireball was actually created.
			setMyMana(mana-10);
		}
	}
}
