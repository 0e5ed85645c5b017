/*
 * Runs the game loop for a top-down maze game as a JOGL event listener: each display call sets the
 * view, reads the mouse, advances every object, resolves mage and projectile collisions, moves the
 * mage with the camera, refreshes the HP/mana HUD, steers mobs and draws the scene graph from
 * GameObject.ROOT. Collision tests find which polygons contain a world point by walking the scene
 * graph, mapping the point into each polygon's local frame and casting a ray. Mob steering uses
 * the map's room matrix and its wall bits to pick a neighbouring room. The static projectile, mob
 * and trap lists are shared state that reset replaces when a level is rebuilt.
 */
package QualeMex;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

public class GameEngine implements GLEventListener{
  private Camera myCamera;                // Demo view of the game world
  private MyCoolGameObject myMage;        // Demo Mage
  private GameUI myGameUI;				  // GameUI
  private MapObject myMap;				  // Map
  /**
   * Room count handed to MapObject.createMap on the next reset; reset adds 3 before building, so a
   * game over (which first sets it to 2) always rebuilds a 5-room map.
   */
  private int mapRooms;					  // Map rooms
  /**
   * Timestamp of the previous update in milliseconds; init must set it before the first display,
   * or the first elapsed time is measured from zero.
   */
  private long myTime;                    // To calculate the elapsed time animation
  /**
   * Shared static lists are swapped for new instances in reset, so code elsewhere should read
   * these fields each time rather than keep a reference to an old list.
   */
  public static List<Projectile> projectiles = new ArrayList<Projectile>();	// List of projectiles
  public static List<Mob> mobs = new ArrayList<Mob>();				// List of Mobs
  public static List<TrapNBuffs> tnb = new ArrayList<TrapNBuffs>();				// List of TrapNBuffs
  
  /**
   * Sets only the camera; display reads myMage, myMap and myGameUI, which only the three-argument
   * constructor fills.
   */
  public GameEngine(Camera aCamera){
    myCamera = aCamera;
  }
  
  public GameEngine(Camera aCamera, MyCoolGameObject aMage, MapObject aMap){
    myCamera = aCamera;
    myMage = aMage;
    myMap = aMap;
    // createGameUI reads the mage's hitpoints and mana, so myMage must be assigned first.
    myGameUI = createGameUI();
    mapRooms = myMap.getROOMS();
  }
  
  @Override
  public void init(GLAutoDrawable drawable) {
    myTime = System.currentTimeMillis();        // Initialize myTime
  }
  
  @Override
  public void dispose(GLAutoDrawable drawable) {
  }
  
  @Override
  public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
    GL2 gl = drawable.getGL().getGL2();
    myCamera.reshape(gl,x,y,width,height);
    Mouse.theMouse.reshape(gl);
  }
  
  @Override
  public void display(GLAutoDrawable drawable) {
    GL2 gl = drawable.getGL().getGL2();
    // updateMageCollision runs before updateMovement so that a key flag it clears on hitting a
    // wall already stops this frame's step in that direction.
    myCamera.setView(gl);							// the projection
    Mouse.theMouse.update(gl);						//   get Mouse info in world coor
    update();										// update all GameObjects
    updateMageCollision();							// update Mage's collision
    updateMovement();								// update Mage's movement and the camera
    updateCollisions();								// updates projectiles' collisions
    updateGameUI();									// update GameUI
    mobAI();
    GameObject.ROOT.draw(gl);     					// draw the object graph
    // Runs after drawing, so a dead mage's last frame is still drawn before the level is rebuilt.
    GAMEOVER();                                     // check if the game has ended
  }
  
  /**
   * Builds the HUD as a frame with the HP bar, mana background and mana bar as its children. Bar
   * width is 0.200 scaled by the value out of 100: with 50 hitpoints the right edge is
   * -0.100+0.100 = 0.0, half the frame.
   */
  private GameUI createGameUI(){
	  
	// Mage Frame
	double[] pts0 = {-0.100,+0.110,+0.100,+0.110,+0.100,+0.095,-0.100,+0.095};
	double[] color0 = {0.00,0.90,0.24,1};
	GameUI mf = new GameUI(GameObject.ROOT, pts0, null, color0);
	
	// Mage hp bar
	double[] pts1 = {-0.100,+0.110,-0.100+0.200*myMage.getMyHitpoints()/100.0,
			+0.110,-0.100+0.200*myMage.getMyHitpoints()/100.0,+0.095,-0.100,+0.095};
	GameUI hpbar = new GameUI(mf, pts1, color0, null);
	mf.setHpBar(hpbar);
	
	// Mage mana background
	double[] pts2 = {-0.100,+0.086,+0.100,+0.086,+0.100,
			+0.095,-0.100,+0.095};
	double[] color1 = {0.00,0.50,0.95,1};
	GameUI mmb = new GameUI(mf, pts2, null, color1);
	
	// Mage mana bar
	double[] pts3 = {-0.100,+0.086,-0.100+0.200*myMage.getMyMana()/100.0,
			+0.086,-0.100+0.200*myMage.getMyMana()/100.0,+0.095,-0.100,+0.095};
	GameUI mbar = new GameUI(mf, pts3, color1, null);
	mf.setManaBar(mbar);
	
	// set the scale
	mf.setScale(3);
	
	return mf;
    }
  
  /**
   * Recomputes the same bar rectangles as createGameUI from current stats each frame and pins the
   * frame to the camera's global position so the HUD stays on screen.
   */
  private void updateGameUI(){
	  
     // update Frame position
     double[] campos = myCamera.getGlobalPosition();
     myGameUI.setPosition(campos[0], campos[1]);
     
     // update hp bar
     double[] pts1 = {-0.100,+0.110,-0.100+0.200*myMage.getMyHitpoints()/100.0,
 			+0.110,-0.100+0.200*myMage.getMyHitpoints()/100.0,+0.095,-0.100,+0.095};
     myGameUI.getHpBar().setPoints(pts1);
     
     // update mana bar
     double[] pts3 = {-0.100,+0.086,-0.100+0.200*myMage.getMyMana()/100.0,
 			+0.086,-0.100+0.200*myMage.getMyMana()/100.0,+0.095,-0.100,+0.095};
     myGameUI.getManaBar().setPoints(pts3);
     
     // update mage's death status
     if(myMage.getDead()) myGameUI.show(false);
	  
  }

  /**
   * Moves mage and camera by the same offset so the view stays centred. Up/down are checked before
   * left/right, so up+down moves up only. Diagonals split speed over both axes by root 2 to keep
   * the step length equal: speed 0.1 gives about 0.0707 on each axis.
   */
  private void updateMovement(){ 
    double speed = myMage.getSpeed();
    double[] camPos = myCamera.getPosition();
    double[] magePos = myMage.getPosition();
    double root2 = 1.41421356237;
    if(Keyboard.up){
    	if(Keyboard.left){
    		myCamera.setPosition(camPos[0]-speed/root2, camPos[1]+speed/root2);
    		myMage.setPosition(magePos[0]-speed/root2, magePos[1]+speed/root2);
    	}
    	else if(Keyboard.right){
    		myCamera.setPosition(camPos[0]+speed/root2, camPos[1]+speed/root2);
    		myMage.setPosition(magePos[0]+speed/root2, magePos[1]+speed/root2);
    	}
    	else{
    		myCamera.setPosition(camPos[0], camPos[1]+speed);
    		myMage.setPosition(magePos[0], magePos[1]+speed);
    	}
    }
    
    else if(Keyboard.down){
    	if(Keyboard.left){
    		myCamera.setPosition(camPos[0]-speed/root2, camPos[1]-speed/root2);
    		myMage.setPosition(magePos[0]-speed/root2, magePos[1]-speed/root2);
    	}
    	else if(Keyboard.right){
    		myCamera.setPosition(camPos[0]+speed/root2, camPos[1]-speed/root2);
    		myMage.setPosition(magePos[0]+speed/root2, magePos[1]-speed/root2);
    	}
    	else{
    		myCamera.setPosition(camPos[0], camPos[1]-speed);
    		myMage.setPosition(magePos[0], magePos[1]-speed);
    	}
    }
    
    else if(Keyboard.left){
    	myCamera.setPosition(camPos[0]-speed, camPos[1]);
		myMage.setPosition(magePos[0]-speed, magePos[1]);
    }
    
    else if(Keyboard.right){
    	myCamera.setPosition(camPos[0]+speed, camPos[1]);
		myMage.setPosition(magePos[0]+speed, magePos[1]);
    }
	
  }
  
  /**
   * Tests the centre of each projectile's ball against the scene; on a wall or a mob polygon the
   * projectile is removed from the list and destroyed. Decrementing i keeps the next projectile
   * from being skipped after removal, and break stops the loop over colliders once the projectile
   * is gone.
   */
  private void updateCollisions(){
	  
	  for(int i = 0; i < projectiles.size(); i++){
	    	Projectile p = projectiles.get(i);
	    	List<GameObject> colliders = collision(p.getBall().getGlobalPosition());
	    	
	    	for(GameObject obj : colliders){
	    		if(obj instanceof Wall){
		        	projectiles.remove(p);
		        	i--;
		        	p.destroy();
		        	break;
		        }
	    		
	    		else if(obj instanceof PolygonalGameObject && obj.getParent() instanceof Mob){
	    			projectiles.remove(p);
		        	i--;
		        	p.destroy();
		        	if(p.getMagesFireball())
		        	    ((Mob)obj.getParent()).setMySpeed(-0.01);
		        	break;
	    		}
	    	}
	    }
	  
  }

  /**
   * Elapsed time is in seconds, e.g. 16 ms between frames gives 0.016.
   */
  private void update() {
    // Calculate elapsed time
    long time = System.currentTimeMillis();
    double elapsed = (time-myTime)/1000.0;
    myTime = time;
    
    // Update all objects
    List<GameObject> list = new ArrayList<GameObject>(GameObject.ALL_OBJECTS);
    for(GameObject go: list)
      go.update(elapsed);
  }
  
  /**
   * Returns the axis-aligned bounds of the polygon's local points as {lowx, lowy, highx, highy},
   * or null when the polygon has no points. Points are a flat x,y array, so even indices are x and
   * odd are y.
   */
  private double[] polyBoundary(PolygonalGameObject aPoly){
	  double[] boundary = new double[4]; // in the order of low x, low y, high x, high y
	  double[] points = aPoly.getPoints();
	  
	  if(points == null) return null;
	  
	  // Find the lowest and highest values of x and y respectively
	  double lowx = points[0];
	  double highx = lowx;
	  double lowy = points[1];
	  double highy = lowy;
	  
	  // lowest and highest x
	  for(int i = 0; i < points.length; i+=2){
		  
		  if(points[i] > highx) highx = points[i];
		  else{
			  if(points[i] < lowx) lowx = points[i];
		  }
		  
	  }
	  
	  // lowest and highest y
	  for(int i = 1; i < points.length; i+=2){
		  
		  if(points[i] > highy) highy = points[i];
		  else{
			  if(points[i] < lowy) lowy = points[i];
		  }
		  
	  }
	  
	  // Put the values in the array
	  boundary[0] = lowx;
	  boundary[1] = lowy;
	  boundary[2] = highx;
	  boundary[3] = highy;
	  
	  return boundary;
  }
  
  /**
   * Maps a world point into the polygon's local frame: subtract its global position, divide by its
   * global scale, then rotate by the negative global rotation. The scale is a single number, so
   * dividing before or after the rotation gives the same result.
   */
  private double[] pointLocalCoor(double[] aPoint, PolygonalGameObject aPoly){
	  double x = aPoint[0];
	  double y = aPoint[1];
	  
	  double[] gpos = aPoly.getGlobalPosition();
	  double gposx = gpos[0];
	  double gposy = gpos[1];
	  double tx = x-gposx;
	  double ty = y-gposy;
	  
	  double s = aPoly.getGlobalScale();
	  double r = aPoly.getGlobalRotation();
	  
	  double[] trans = {tx/s, ty/s, 1};
	   
	  return MathUtil.multiply(MathUtil.rotationMatrix(-r),trans);
  }
  
  /**
   * A point must be strictly inside the local bounding box before the ray test runs. Children are
   * searched afterwards, and objectCollisionDetect also loops over the same children, so a
   * collider can be added to the list more than once.
   */
  private void polyCollisionDetect(double[] aPoint, PolygonalGameObject aPoly, List<GameObject> objects){
	  
	  double[] localcoor = pointLocalCoor(aPoint, aPoly);
	  double mx = localcoor[0];
	  double my = localcoor[1];
	  
	  double[] bd = polyBoundary(aPoly);
	  double lowx, lowy, highx, highy;
	  
	  lowx = bd[0]; 
	  lowy = bd[1]; 
	  highx = bd[2];
	  highy = bd[3];
	  
	  // First check if the point lies within the boundary
	  if(mx > lowx && mx < highx && my > lowy && my < highy){
		  
		  // Second check with the intersection count of the polygon
		  if(polyCollisionAlgo(localcoor,bd,aPoly)) objects.add(aPoly);
		  
	  }
	  
	  List<GameObject> groups = aPoly.getChildren();
	  for(GameObject obj : groups) objectCollisionDetect(aPoint, obj, objects);
	  
  }
  
 /**
  * Casts a horizontal ray from the local point to the right; since the point is inside the box,
  * ending 1.5 box widths past mx always reaches beyond highx. An odd crossing count means inside:
  * the centre of a square crosses only its right edge, giving 1.
  */
 private boolean polyCollisionAlgo(double[] localcoor, double[] bd, PolygonalGameObject aPoly){
	  // Now the tricky part using the algorithm of counting the number of intersections
	  int intersections = 0;
	  double mx = localcoor[0];
	  double my = localcoor[1];
	  
	  double lowx = bd[0]; 
	  double highx = bd[2];
	  
	  double fx = 1.5;
	  
	  double dx = mx + fx*(highx-lowx); // A line that goes from the given point to infinity in the positive x direction
	  double dy = my;					// Given this information, the line y = my
	  
	  double[] pts = aPoly.getPoints();
	  
	  // Need the comparison of the first and last one
	  for(int i = 0; i < pts.length-2; i+=2){
		  intersections = intersectionTimes(mx, my, dx, dy, pts[i], pts[i+1], pts[i+2], pts[i+3], intersections);
	  }
	  
	  intersections = intersectionTimes(mx, my, dx, dy, pts[0], pts[1], pts[pts.length-2], pts[pts.length-1], intersections);
	  
	  // Count the number of intersections - if odd number of intersections, the point is inside the polygon
	  return intersections%2 == 1;
  }
  
  /**
   * Because the ray is horizontal (dy equals my), t reduces to (my-uy)/(vy-uy). For an edge from
   * (1,-1) to (1,1) and my = 0, t = 0.5 and the hit point is (1,0), which lies on both segments
   * and is counted.
   */
  private int intersectionTimes(double mx, double my, double dx, double dy, double ux, double uy, double vx, double vy, int intersections){
	  
	  // Parameter of the intersection point along the edge (ux,uy)-(vx,vy)
	  double t = ((dx-mx)*(my-uy)+(dy-my)*(ux-mx))/((dx-mx)*(vy-uy)-(dy-my)*(vx-ux));
	  double[] a = {(vx-ux)*t + ux, (vy-uy)*t + uy};
	  
	  double minux = ( ux < vx) ? ux : vx;
	  double maxux = ( ux >= vx) ?  ux : vx;
	  double minmx = ( mx < dx) ? mx : dx;
	  double maxmx = ( mx >= dx) ?  mx : dx;
	  double minuy = ( uy < vy) ?  uy : vy;
	  double maxuy = ( uy >= vy) ?  uy : vy;
	  
	  if(a[0] >= minux && a[0] <= maxux && a[0] >= minmx && a[0] <= maxmx && a[1] >= minuy && a[1] <= maxuy){
		  
		  // A hit exactly at the edge's upper y is not counted, so where two edges meet at a
		  // vertex the crossing is counted by only one of them.
		  if(minux == maxux && a[1] != maxuy) intersections++;
		  else if(a[1] != maxuy) intersections++;
		  
	  }
	  
	  else{
		  // Covers an edge that is horizontal at the ray's own height, where the line intersection
		  // above is undefined.
		  if(uy == vy && uy == my)
			  if(a[0] <= minux && a[0] < maxux)
			  intersections++;
	  }
	  
	  return intersections;
	  
  }
  
  /**
   * Depth-first search of the scene graph from aGroup, testing every PolygonalGameObject it meets
   * and collecting hits into objects.
   */
  private void objectCollisionDetect(double[] aPoint, GameObject aGroup, List<GameObject> objects){
	  
	  if(aGroup instanceof PolygonalGameObject) polyCollisionDetect(aPoint, (PolygonalGameObject)aGroup, objects);
	  
	  List<GameObject> groups = aGroup.getChildren();
	  for(GameObject obj : groups) objectCollisionDetect(aPoint, obj, objects);
	  
  }
  
  // Assuming the transform of the point is already been taken care of
  public List<GameObject> collision(double[] aPoint){
	  
	  // No colliders if point is null
	  if(aPoint == null) return null;
	  
	  // Figure out what is inside the given point
	  GameObject root = GameObject.ROOT;
	  List<GameObject> colliders = new ArrayList<GameObject>();
	  objectCollisionDetect(aPoint, root, colliders);
	  return colliders;
	  
  }
  
  /**
   * Probes four points around the mage at 0.3 of its global scale: with scale 1 at (0,0), the top
   * probe is (0,0.3). The probe index i picks which key to clear when it touches a wall.
   */
  private void updateMageCollision(){
	  double[] magePos = myMage.getGlobalPosition();
	  double s = myMage.getGlobalScale();
	  
	  /*
	   * Checkpoints: four points at
	   * top:    mx, my+0.3*s
	   * left:   mx - 0.3*s, my
	   * bottom: mx, my-0.3*s
	   * right:  mx + 0.3*s, my
	   */
	  
	  double[] pts = {magePos[0], magePos[1]+0.3*s,
			  		  magePos[0] - 0.3*s, magePos[1],
			  		  magePos[0], magePos[1]-0.3*s,
			  		  magePos[0] + 0.3*s, magePos[1]};
	  double[] pt = new double[2];
	  
	  for(int i = 0; i < pts.length; i+=2){
		  pt[0] = pts[i];
		  pt[1] = pts[i+1];
		  List<GameObject> colliders = collision(pt);
		  
		  for(GameObject obj : colliders){
			  
			  if(obj instanceof Wall){
				 
				  if(i == 0) Keyboard.up = false;
				  if(i == 2) Keyboard.left = false;
			      if(i == 4) Keyboard.down = false;
				  if(i == 6) Keyboard.right = false;
				 
			  }
			  
			  else if( obj instanceof PolygonalGameObject && obj.getParent() instanceof Mob){
				 
				  double speed = myMage.getSpeed();
				  // Contact damage only applies while speed is at or below the base MAGESPEED;
				  // raising speed by 1.4 makes later contacts skip the damage until speed is back
				  // at that level.
				  if(speed <= MyCoolGameObject.MAGESPEED){ 
					  myMage.setMyHitpoints(myMage.getMyHitpoints()-20);
					  myMage.setSpeed(speed*1.4);
				  }
				  
			  }
			  
			  else if(obj instanceof PolygonalGameObject && obj.getParent() instanceof TrapNBuffs){
				 
				  TrapNBuffs tnb = (TrapNBuffs) obj.getParent();
				  // Type 1 doubles speed and is consumed; it is refused once speed is above 1.4
				  // times the base, so stacking stops after one boost on top of a mob hit.
				  if(tnb.myType == 1){
					  if(myMage.getSpeed() <= MyCoolGameObject.MAGESPEED*1.4){
						  myMage.setSpeed(myMage.getSpeed()*2);
						  obj.getParent().destroy();
					  }
				  }
				  else if(tnb.myType == 2){
					  // Type 2 restores hitpoints to 100 and is consumed only if the mage was
					  // hurt.
					  if(myMage.getMyHitpoints() < 100){
						  myMage.setMyHitpoints(100);
						  obj.getParent().destroy();
					  }
				  }
				  else if(tnb.myType == 3){
					  reset();
					  // The remaining probe points belong to the old mage, so none is checked
					  // against the rebuilt level.
					  return;
				  } 
				  
			  }
			  
		  }
		  
	  }
  
  }
  
  /**
   * Mobs within 0.6 of a room size head straight for the mage, e.g. within 6 units when ROOMSIZE
   * is 10. Farther mobs that are idle and inside the mage's scaled aggro range get a single room
   * step from chase with a 10-step search.
   */
  private void mobAI(){
	  
	  double[] magePos = myMage.getGlobalPosition();
	  double mageScale = myMage.getGlobalScale();
	  
	  for(Mob m : mobs){
		  
		  double[] mPos = m.getGlobalPosition();
		  double dis = Math.sqrt((mPos[0]-magePos[0])*(mPos[0]-magePos[0])+(mPos[1]-magePos[1])*(mPos[1]-magePos[1]));
		  double disGoal = myMage.getAggroRange()*mageScale;
		  
		  if(dis <= myMap.getROOMSIZE()*0.6){
			  m.moveTo(magePos[0], magePos[1]);
		  }
		  
		  else if(!m.isMoving() && dis <= disGoal){
			  int[] loc = findRoom(m);
			  int startI = loc[0];
			  int startJ = loc[1];
			  chase(startI, startJ, 10, m);
		  }
		  
	  }
	  
  }
  
  /**
   * Tries each open neighbour in the order up, right, down, left and keeps the one with the most
   * steps left, which means the shortest path to the mage. Because the comparison is <=, ties and
   * the case where no neighbour reaches the mage go to the last open direction. With no open
   * neighbour, decision stays 0 and the mob is not moved.
   */
  private void chase(int startI, int startJ, int nth_steps, Mob m){
	  
	  // Select the fastest route
	  int[][] mat = myMap.getMatrix();
	  int decision = 0;
	  int mostStepsLeft = 0;
	  
	  // UP
	  if(startI != myMap.getROOMS()-1 && (mat[startI][startJ]&myMap.getTOPWALL()) == 0
			  && (mat[startI+1][startJ]&myMap.getBOTTOMWALL()) == 0){
		  int stepsLeft = goThisWay(startI+1, startJ, nth_steps);
		  if(mostStepsLeft <= stepsLeft){
			  mostStepsLeft = stepsLeft;
			  decision = 1;
		  }
		  
	  }
	  
	  // RIGHT
	  if( startJ != myMap.getROOMS()-1 && (mat[startI][startJ]&myMap.getRIGHTWALL()) == 0
			  && (mat[startI][startJ+1]&myMap.getLEFTWALL()) == 0){
		  int stepsLeft = goThisWay(startI, startJ+1, nth_steps);
		  if(mostStepsLeft <= stepsLeft){
			  mostStepsLeft = stepsLeft;
			  decision = 2;
		  }
		  
	  }
	  
	  // DOWN
	  if( startI != 0 && (mat[startI][startJ]&myMap.getBOTTOMWALL()) == 0
			  && (mat[startI-1][startJ]&myMap.getTOPWALL()) == 0){
		  int stepsLeft = goThisWay(startI-1, startJ, nth_steps);
		  if(mostStepsLeft <= stepsLeft){
			  mostStepsLeft = stepsLeft;
			  decision = 3;
		  }
		  
	  }
	  
	  // LEFT
	  if(startJ != 0 && (mat[startI][startJ]&myMap.getLEFTWALL()) == 0
			  && (mat[startI][startJ-1]&myMap.getRIGHTWALL()) == 0){
		  int stepsLeft = goThisWay(startI, startJ-1, nth_steps);
		  if(mostStepsLeft <= stepsLeft){
			  mostStepsLeft = stepsLeft;
			  decision = 4;
		  }
		  
	  }
	  
	  if(decision == 1){
		  double[] coordinates = calculateRoomCoor(startI+1, startJ);
		  m.moveTo(coordinates[0],coordinates[1]);
	  }
	  
	  else if(decision == 2){
		  double[] coordinates = calculateRoomCoor(startI, startJ+1);
		  m.moveTo(coordinates[0],coordinates[1]);
	  } 
	  
	  else if(decision == 3){
		  double[] coordinates = calculateRoomCoor(startI-1, startJ);
		  m.moveTo(coordinates[0],coordinates[1]);
	  }
	  
	  else if(decision == 4){
		  double[] coordinates = calculateRoomCoor(startI, startJ-1);
		  m.moveTo(coordinates[0],coordinates[1]);
	  }
	  
  }
  
  /**
   * Expands rooms reachable from the start one layer at a time without a visited set, so the list
   * can hold repeats. It returns nth_steps when the mage's room is found: distance 0 or 1 from the
   * start both return 10, distance 2 returns 9, and 0 means not found within the limit.
   */
  private int goThisWay(int startI, int startJ, int nth_steps){
	  
	  // Create a list of pairs to store the locations linked to the starting point
	  List<Pair> linkedLoc = new ArrayList<Pair>();
	  linkedLoc.add(new Pair(startI, startJ));
	  int[][] mat = myMap.getMatrix();
	  
	  // Build a list of linked locations for n = 0 to n = nth_steps
	  int[] mageRoom = findRoom(myMage);
	  
	  for(Pair p : linkedLoc){
		  if(p.i == mageRoom[0] && p.j == mageRoom[1]) return nth_steps;
	  }
	  
	  // Check neighbors
	  while(nth_steps != 0){
		  
		  List<Pair> newLinkedLoc = new ArrayList<Pair>();
		  
		  for(Pair p : linkedLoc){
			  int i = p.i;
			  int j = p.j;
			  
			  // UP
			  if( i != myMap.getROOMS()-1 && (mat[i][j] & myMap.getTOPWALL()) == 0
					  && (mat[i+1][j] & myMap.getBOTTOMWALL()) == 0){
				  newLinkedLoc.add(new Pair(i+1, j));
			  }
			  
			  // RIGHT
			  if( j != myMap.getROOMS()-1 && (mat[i][j] & myMap.getRIGHTWALL()) == 0
					  && (mat[i][j+1] & myMap.getLEFTWALL()) == 0){
				  newLinkedLoc.add(new Pair(i, j+1));
			  }
			  
			  // DOWN
			  if( i != 0 && (mat[i][j] & myMap.getBOTTOMWALL()) == 0
					  && (mat[i-1][j] & myMap.getTOPWALL()) == 0){
				  newLinkedLoc.add(new Pair(i-1, j));
			  }
			  
			  // LEFT
			  if (j != 0 && (mat[i][j] & myMap.getLEFTWALL()) == 0
					  && (mat[i][j-1] & myMap.getRIGHTWALL()) == 0){
				  newLinkedLoc.add(new Pair(i, j-1));
			  }
			  
		  }
		  
		  // Check if the room the mage is in is within the list
		  for(Pair p : newLinkedLoc){
			  if(p.i == mageRoom[0] && p.j == mageRoom[1]) return nth_steps;
		  }
		  
		  // Update the list
		  linkedLoc = newLinkedLoc;
		  nth_steps--;
		  
	  }
	  
	  return nth_steps; // This means nothing is found
	  
  }
  
  /**
   * Gives the room's centre: x from column j, y from row i, e.g. room (2,3) with ROOMSIZE 10 is at
   * (30,20).
   */
  private double[] calculateRoomCoor(int i, int j){
	  double[] coordinates = new double[2];
	  coordinates[1] = i*myMap.getROOMSIZE();
	  coordinates[0] = j*myMap.getROOMSIZE();
	  
	  return coordinates;
  }
  
  /**
   * Adding half a room before truncating makes room i span from i-0.5 to i+0.5 room sizes around
   * its centre: with ROOMSIZE 10, y = 14 gives (14+5)/10 = 1.9, so row 1.
   */
  public int[] findRoom(GameObject aGO){

	  double ox,oy;
	  double[] pos = aGO.getGlobalPosition();
	  ox = pos[0] + myMap.getROOMSIZE()/2.0;
	  oy = pos[1] + myMap.getROOMSIZE()/2.0;
	  int i = (int)(oy/myMap.getROOMSIZE());
	  int j = (int)(ox/myMap.getROOMSIZE());
	  
	  int[] location = {i,j};
	  return location;
  }
  
  public MapObject getMyMap(){
	  return myMap;
  }
  
  /**
   * Leaves mapRooms unchanged, so the next reset still sizes the map from the previous count.
   */
  public void setMyMap(MapObject aMap){
	  myMap = aMap;
  }
  
  /**
   * Setting mapRooms to 2 before reset makes the restart map 2+3 = 5 rooms.
   */
  private void GAMEOVER(){
	  
	  if(myMage.getDead()){
		  mapRooms = 2;
		  reset();
	  }
	  
  }
  
  /**
   * Clears the scene and shared lists, then builds a new camera, map and mage, growing the map by
   * 3 rooms each time.
   */
  private void reset(){
	  
	  for(int i = 0; i < GameObject.ROOT.getChildren().size(); i++)
		  GameObject.ROOT.getChildren().get(i).destroy();
	  
	  for(int i = 0; i < mobs.size(); i++)
		  mobs.get(i).destroy();
	  for(int i = 0; i < tnb.size(); i++)
		  tnb.get(i).destroy();
	  for(int i = 0; i < projectiles.size(); i++)
		  projectiles.get(i).destroy();
	  
	  projectiles = new ArrayList<Projectile>();
      mobs = new ArrayList<Mob>();
      tnb = new ArrayList<TrapNBuffs>();
     
	  
	  Camera cam = new Camera(GameObject.ROOT);
	  cam.setBackground(new float[]{0.92f,0.90f,0.90f,1});
      mapRooms += 3;
	  MapObject map = MapObject.createMap(mapRooms);
	  MyCoolGameObject mage = MyCoolGameObject.createTheMage();
	  // The old HUD, camera, map and mage are destroyed only after their replacements exist;
	  // createGameUI must follow the assignment of myMage because it reads the new mage's stats.
	  myGameUI.destroy();
	  myCamera.destroy();
	  myMap.destroy();
	  myMage.destroy();
	  myCamera = cam;
	  myMap = map;
	  myMage = mage;
	  myGameUI = createGameUI();
	  
  }
  
}
