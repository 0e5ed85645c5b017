package QualeMex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.media.opengl.GL2;

/**
 * Square maze of ROOMS by ROOMS rooms. matrix holds each room's wall bits and distanceMap holds
 * each room's step count from room [0][0].
 */
public class MapObject extends GameObject {

	private double[] myPoints;
	private double[] myFillColour, myLineColour;
	private int THRESHOLD = 80;     // determines the likelihood of a wall being created.
	private double ROOMSIZE = 1.4;          // The size of a single room.
	private double WALLTHICKNESS = 0.25;  // The thickness of walls
	private double[] WALLCOLOR ={0.2,0.2,0.2,1};
	
	
	/**
	 * Each side is one bit, so a room's walls are an OR of these values. TOPWALL faces row i+1 and
	 * RIGHTWALL faces column j+1.
	 */
	private int TOPWALL = 8;
	private int RIGHTWALL = 4;
	private int BOTTOMWALL = 2;
	private int LEFTWALL = 1;
	private int ROOMS = 5;  // The number of rooms along each side of the map
	/**
	 * These initial arrays are sized from the default ROOMS of 5; the constructor replaces them
	 * with mapsize-sized ones.
	 */
	private int[][] distanceMap = new int[getROOMS()][getROOMS()];
	private int[][] matrix = new int[getROOMS()][getROOMS()];
	
	// List that contains all the wall gameobjects.
	private List<GameObject> myWalls;
	
	public MapObject(int mapsize)
	{
		setPosition(0,0);
		setRotation(0);
		setScale(1);
		setParent(GameObject.ROOT);
		show(true);
		ALL_OBJECTS.add(this);
		
		myPoints = null;
		myFillColour = null;
		myLineColour = null;
		myWalls = new ArrayList<GameObject>();
		// ROOMS must be set before the arrays are reallocated and before generation, since every
		// loop is bounded by getROOMS(). mapsize must be at least 1, because room [0][0] is always
		// written.
		ROOMS = mapsize;
		distanceMap = new int[ROOMS][ROOMS];
		matrix = new int[ROOMS][ROOMS];
		randomMapGenerate();
	}

	public int[][] getDistanceMap()
	{
		return distanceMap;
	}
	
	public int[][] getMatrix()
	{
		return matrix;
	}
	
	public int getTOPWALL()
	{
		return TOPWALL;
	}
	public int getLEFTWALL()
	{
		return LEFTWALL;
	}
	public int getBOTTOMWALL()
	{
		return BOTTOMWALL;
	}
	public int getRIGHTWALL()
	{
		return RIGHTWALL;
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
		
	}
	
	/**
	 * Row index i is the y axis and column j is the x axis. Walls are opened before distances are
	 * computed, and distances before mobs are placed. Wall objects are built last, so opened walls
	 * are never drawn.
	 */
	private void randomMapGenerate()
	{
	    // Each room gets a random set of walls; rooms on the border of the map are always
	    // closed off on the outer side
	    for (int i=0;i<getROOMS();i++) {
	        for (int j=0;j<getROOMS();j++) {
	            // randomWall can return bits that the border ORs below then add to.
	            int room = randomWall();

	            // Bottom wall on the first row, top wall on the last row
	            if (i==0) {room |= BOTTOMWALL;};
	            if (i==getROOMS()-1) {room |= TOPWALL;};

	            // Left wall on the first column, right wall on the last column
	            if (j==0) {room |= LEFTWALL;};
	            if (j==getROOMS()-1) {room |= RIGHTWALL;};

	            matrix[i][j] = room;
	        }
	    }

	    // The code below makes sure that every square is connected to every other square.

	    // Label each room with the id of the connected chunk it belongs to
	    int[][] coloredMap = colorupChuncks();

	 
	    
	    // Map of chunkId to it's edges
	    Map<Integer, ArrayList<Pair>>  edges = recordEdges(coloredMap);

	    // After this, every room should be reachable, so fillDistanceMap can give each room a
	    // distance.
	    openUpChunks(coloredMap, edges);
	    fillDistanceMap();
	    setMobs();
	    
	    // Create wall gameobjects.
        for (int i=0; i<getROOMS();i++)
        {
            for (int j=0; j<getROOMS();j++)
            {
                int room = matrix[i][j];
                if ((room & TOPWALL) != 0)  // TOP WALL
                {
                	// Each wall is a rectangle WALLTHICKNESS thick, centred on the room border and
                	// reaching half a thickness past each corner so that walls overlap. With
                	// ROOMSIZE 1.4 and thickness 0.25, the top wall of room [0][0] spans x
                	// -0.125..1.525 and y 1.275..1.525.
                	double[] points = new double[8];
    				points[0] = getROOMSIZE() * j - WALLTHICKNESS/2;
    				points[1] = getROOMSIZE() * i + getROOMSIZE() - WALLTHICKNESS + WALLTHICKNESS/2;
                	points[2] = getROOMSIZE() * j - WALLTHICKNESS/2;
                	points[3] = getROOMSIZE() * i + getROOMSIZE() + WALLTHICKNESS/2;
                	points[4] = getROOMSIZE() * j + getROOMSIZE() + WALLTHICKNESS/2;
                	points[5] = getROOMSIZE() * i + getROOMSIZE() + WALLTHICKNESS/2;
                	points[6] = getROOMSIZE() * j + getROOMSIZE() + WALLTHICKNESS/2;
                	points[7] = getROOMSIZE() * i + getROOMSIZE() - WALLTHICKNESS + WALLTHICKNESS/2;
                	Wall wall = new Wall(this, points, WALLCOLOR, WALLCOLOR);
                	myWalls.add(wall);
                }
                if ((room & RIGHTWALL) != 0) // RIGHT WALL
                {
                	double[] points = new double[8];
    				points[0] = getROOMSIZE() * j + getROOMSIZE() - WALLTHICKNESS + WALLTHICKNESS/2;
    				points[1] = getROOMSIZE() * i - WALLTHICKNESS/2;
                	points[2] = getROOMSIZE() * j + getROOMSIZE() - WALLTHICKNESS + WALLTHICKNESS/2;
                	points[3] = getROOMSIZE() * i + getROOMSIZE() + WALLTHICKNESS/2;
                	points[4] = getROOMSIZE() * j + getROOMSIZE() + WALLTHICKNESS/2;
                	points[5] = getROOMSIZE() * i + getROOMSIZE() + WALLTHICKNESS/2;
                	points[6] = getROOMSIZE() * j + getROOMSIZE() + WALLTHICKNESS/2;
                	points[7] = getROOMSIZE() * i - WALLTHICKNESS/2;
                	Wall wall = new Wall(this, points, WALLCOLOR, WALLCOLOR);
                	myWalls.add(wall);
                }

                if ((room & BOTTOMWALL) != 0) // BOTTOM WALL
                {
                	double[] points = new double[8];
    				points[0] = getROOMSIZE() * j - WALLTHICKNESS/2;
    				points[1] = getROOMSIZE() * i - WALLTHICKNESS/2;
                	points[2] = getROOMSIZE() * j - WALLTHICKNESS/2;
                	points[3] = getROOMSIZE() * i + WALLTHICKNESS - WALLTHICKNESS/2;
                	points[4] = getROOMSIZE() * j + getROOMSIZE() + WALLTHICKNESS/2;
                	points[5] = getROOMSIZE() * i + WALLTHICKNESS - WALLTHICKNESS/2;
                	points[6] = getROOMSIZE() * j + getROOMSIZE() + WALLTHICKNESS/2;
                	points[7] = getROOMSIZE() * i - WALLTHICKNESS/2;
                	Wall wall = new Wall(this, points, WALLCOLOR, WALLCOLOR);
                	myWalls.add(wall);
                }
                if ((room & LEFTWALL) != 0) // LEFT WALL
                {
                	double[] points = new double[8];
    				points[0] = getROOMSIZE() * j - WALLTHICKNESS/2;
    				points[1] = getROOMSIZE() * i - WALLTHICKNESS/2;
                	points[2] = getROOMSIZE() * j - WALLTHICKNESS/2;
                	points[3] = getROOMSIZE() * i + getROOMSIZE() + WALLTHICKNESS/2;
                	points[4] = getROOMSIZE() * j + WALLTHICKNESS - WALLTHICKNESS/2;
                	points[5] = getROOMSIZE() * i + getROOMSIZE() + WALLTHICKNESS/2;
                	points[6] = getROOMSIZE() * j + WALLTHICKNESS - WALLTHICKNESS/2;
                	points[7] = getROOMSIZE() * i - WALLTHICKNESS/2;
                	Wall wall = new Wall(this, points, WALLCOLOR, WALLCOLOR);
                	myWalls.add(wall);
                }
                
                // Create the 4 lines for every gameObject.
                // top, bottom, right, left walls for every room.
         
                new LineGameObject(this, j * getROOMSIZE(), i * getROOMSIZE(), j * getROOMSIZE() + getROOMSIZE(), i * getROOMSIZE(), WALLCOLOR);
                // Every room also gets four outline lines on its borders, whether or not it has
                // walls there.
                new LineGameObject(this, j * getROOMSIZE(), ((i + 1) * getROOMSIZE()), (j * getROOMSIZE()) + getROOMSIZE(), (i + 1) * getROOMSIZE(), WALLCOLOR);
                new LineGameObject(this, j * getROOMSIZE(), i * getROOMSIZE(), j * getROOMSIZE(), (i + 1) * getROOMSIZE(), WALLCOLOR);
                new LineGameObject(this, (j + 1) * getROOMSIZE(), i * getROOMSIZE(), (j * getROOMSIZE()) + getROOMSIZE(), (i + 1) * getROOMSIZE(), WALLCOLOR);
                
            }
        }
	    
	}
	
	/**
	 * Each of four tries hits with probability THRESHOLD/100. A hit on try i ORs in bit 1<<i, so
	 * tries 0 to 3 set LEFTWALL, BOTTOMWALL, RIGHTWALL and TOPWALL.
	 */
	private int randomWall()
	{
	    int room = 0;   // No walls
	    for (int i=0;i<4;i++)   // Each try may add another wall bit
	    {
	        int decision = new Random().nextInt(100);
	        if (decision<THRESHOLD) {
	            room = (room | (1 << i));
	        }
	    };
	    return room;
	}
	
	// This function return a matrix that is the same shape as rooms but instead of the maze of walls
	// it puts the chunkId of the interconnected rooms to which it is a part of.
	private int[][] colorupChuncks()
	{
	    int[][] colorz = new int[getROOMS()][getROOMS()];
	    // Ids start at 1 because 0 in colorz marks a room that has not been coloured yet.
	    int chunkId = 1; // Start with the id of one
	    
	    for (int i=0;i<getROOMS();i++)
	    {
	        for (int j=0;j<getROOMS();j++)
	        {
	            if (colorz[i][j]==0)
	            {
	                colorWithNumRecursively(chunkId, i, j, colorz);   // We are currently at ROOM[i][j]
	                chunkId++;
	            }
	        }
	    }
	    return colorz;
	}
	
	// Colors up adjacent Rooms with the chunkId if they are interconnected
	private void colorWithNumRecursively(int chunkId,int i, int j, int[][] colorz)
	{
	    // The room is marked before recursing so it is never entered twice. The recursion depth
	    // can reach the number of rooms in the chunk.
	    colorz[i][j] = chunkId;
	    // Two rooms are connected only if neither has a wall on their shared side, which is why
	    // both bits are checked below.
	    int room = matrix[i][j];
	    
	    // Top
	    // If this room doesnt have a top wall
	    // And if the bounds dont block out a room above it 
	    // And if the adjacent room doesnt close in a bottom wall
	    // And if the adjacent room isnt already colored up
	    if ((room & TOPWALL)==0 &&
	        i!=getROOMS()-1 &&
	        (matrix[i+1][j] & BOTTOMWALL)==0 &&
	        (colorz[i+1][j])==0)
	    {
	        colorWithNumRecursively(chunkId, i+1, j, colorz);
	    }
	    // Right
	    if ((room & RIGHTWALL)==0 &&
	        j!=getROOMS()-1 &&
	        (matrix[i][j+1] & LEFTWALL)==0 &&
	        (colorz[i][j+1])==0)
	    {
	        colorWithNumRecursively(chunkId, i, j+1, colorz);
	    }
	    // Bottom
	    if ((room & BOTTOMWALL)==0 &&
	        i!=0 &&
	        (matrix[i-1][j] & TOPWALL)==0 &&
	        (colorz[i-1][j])==0)
	    {
	        colorWithNumRecursively(chunkId, i-1, j, colorz);
	    }
	    // Left
	    if ((room & LEFTWALL)==0 &&
	        j!=0 &&
	        (matrix[i][j-1] & RIGHTWALL)==0 &&
	        (colorz[i][j-1])==0)
	    {
	        colorWithNumRecursively(chunkId, i, j-1, colorz);
	    }

	}
	
	// Find the edges for each "color" and put it into a list mapping color->edges.
	private Map<Integer, ArrayList<Pair>> recordEdges(int[][] chunks) {
	    // Every chunk id gets a key, even one with no edge tiles.
	    Map<Integer, ArrayList<Pair>> result = new HashMap<Integer, ArrayList<Pair>>();
	    // If it doesn't exist, then we add it to the list.
	    for (int i=0;i<getROOMS();i++) {
	        for (int j=0;j<getROOMS();j++) {
	            int key = chunks[i][j];
	            ArrayList<Pair> val = result.get(key);
	            if (val==null) {
	                val = new ArrayList<Pair>();
	                result.put(key,val);
	            }
	            // An edge tile has at least one of its four neighbours in a different chunk.
	            if (isEdge(i,j,key, chunks)) {
	                val.add(new Pair(i,j));
	            };
	            
	        };
	    };
	    return result;
	}
	
	// chunkID's are the interconnected spaces 
	// The map is a matrix showing all the different entries as numbers representing a specific chunkID
	// Walls between chunks are opened one at a time until only one chunk is left.
	private void openUpChunks( int[][] chunks, Map<Integer, ArrayList<Pair>> edgesPerChunk)    // Maps each chunk id to its edge tiles
	{
	    // Ids only come from the initial labelling, so no id is above totalChunks.
	    int totalChunks = edgesPerChunk.keySet().size();
	    Random rnd = new Random();
	    
	    // chunksOpened stays on the same id after a merge, so that chunk keeps absorbing
	    // neighbours. It advances only when its id no longer has a key.
	    int chunksOpened=1;
	    while (edgesPerChunk.size()!=1)
	    {
	        if (chunksOpened>totalChunks) 
	        {
	            return; 
	        } 
	        
	        List<Pair> edges = edgesPerChunk.get(chunksOpened);
	        
	        if (edges==null) 
	        {
	            chunksOpened++; 
	            continue; 
	        }
	        
	        int r = edges.size();
	        
	        if (r<=1)
	        {
	            r = 0;
	        }
	        else
	        {
	            // nextInt(r) gives 0..r-1, so any edge tile may be picked.
	            r = rnd.nextInt(r);
	        }
	        
	        Pair p = edges.get(r);  // Pick a tile to open a wall from
	        int opi = p.i;
	        int opj = p.j;

	        // Determine which walls lead into a different chunk
	        List<Integer> wallsAllowed = new ArrayList<Integer>();

	        // The tile is an edge tile, so at least one direction qualifies.
	        if (!(opi==getROOMS()-1) &&                 //  Ensure that edges are avoided
	            chunks[opi+1][opj] != chunks[opi][opj])
	        {
	            wallsAllowed.add(TOPWALL);
	        }
	        if (!(opj==getROOMS()-1) &&                 
	            chunks[opi][opj+1] != chunks[opi][opj]) 
	        {
	            wallsAllowed.add(RIGHTWALL);
	        }
	        if (!(opi==0) &&                 
	            chunks[opi-1][opj] != chunks[opi][opj]) 
	        {
	            wallsAllowed.add(BOTTOMWALL);
	        }
	        if (!(opj==0) &&                 
	            chunks[opi][opj-1] != chunks[opi][opj])
	        {
	            wallsAllowed.add(LEFTWALL);
	        }
	        
	        int rr = wallsAllowed.size();
	        if (rr<=1)
	        {
	            rr = 0;
	        }
	        else
	        {
	            // This is the same range rule as above: any allowed wall may be picked.
	            rr = rnd.nextInt(rr);
	        }
	        int wallToOpen = wallsAllowed.get(rr);

	        // Remove the wallToOpen from the map of walls, only if this room still has it
            if ( ( matrix[opi][opj] & wallToOpen) != 0)
	        {
	            // Subtracting clears the bit only because the check above ensures it is set.
	            matrix[opi][opj] = matrix[opi][opj] - wallToOpen;
	        }
	        
	        // Remove chunk and connect it to this rooms chunk
	        int deleteThisChunk = 0;
	        
	        // There wall was at the top of this chunk
	        if (wallToOpen==TOPWALL)
	        {
	            // The neighbour's matching wall must also go, since connectivity needs both sides
	            // open.
	            deleteThisChunk = chunks[opi + 1][opj];      // Find the chunk number to delete
	            
	            // remove the equivalent wall from the adjacent room
	            if ((matrix[opi + 1][opj] & BOTTOMWALL)!=0)
	            {
	                matrix[opi + 1][opj] = matrix[opi + 1][opj] - BOTTOMWALL;
	            }
	        }
	        else if (wallToOpen==RIGHTWALL)
	        {
	            deleteThisChunk = chunks[opi][opj + 1];      // Find the chunk number to delete
	            
	            if ((matrix[opi][opj+1] & LEFTWALL)!=0)
	            {
	                matrix[opi][opj+1] = matrix[opi][opj+1] - LEFTWALL;  // The wall was to the right of chunk
	            }
	            
	        }
	        else if (wallToOpen == BOTTOMWALL)
	        {
	            deleteThisChunk = chunks[opi - 1][opj];      // Find the chunk number to delete
	           
	            if ((matrix[opi-1][opj] & TOPWALL)!=0)
	            {
	                matrix[opi-1][opj] = matrix[opi-1][opj] - TOPWALL;  // The wall was below the chunk
	            }
	            
	        }
	        else if (wallToOpen==LEFTWALL)
	        {
	            deleteThisChunk = chunks[opi][opj - 1];      // Find the chunk number to delete
	            
	            if ((matrix[opi][opj-1] & RIGHTWALL)!=0)
	            {
	                matrix[opi][opj-1] = matrix[opi][opj-1] - RIGHTWALL;  // The wall was to the left of chunk
	            }
	        };
	        
	        // Delete the chunk with the deleteThisChunk ID
	        
	        List<Pair> ChunksToUpdate = edgesPerChunk.get(deleteThisChunk);     // Edge tiles of the neighbouring chunk get this chunk's id
	        // Only the neighbour chunk's edge tiles are relabelled to chunksOpened.
	        for (Pair c : ChunksToUpdate)
	        {
	            chunks[c.i][c.j] = chunksOpened;
	        } 
	        
	        // Edges are rebuilt from the relabelled map, and keys for ids that are no longer
	        // present disappear.
	        edgesPerChunk = recordEdges(chunks);        // Recalculate all edges
	    };
	}
	
	
	// Fills distanceMap breadth-first from room [0][0]; each room gets its step count from there plus one
	private void fillDistanceMap()
	{
	    // The start counts as 1 so that 0 can mean unreached. Rooms that stay unreachable keep 0.
	    int distance = 1;         // To make x[0][0]=1
	    distanceMap[0][0] = 1;
	    List<Pair> tilesToVisit = new ArrayList<Pair>();
	    tilesToVisit.add(new Pair(0,0));     // Start at x[0][0]
	    // Add the connecting tiles to the connectingTiles list
	    List<Pair> connectingTiles;
	    
	    // Each pass expands one breadth-first layer and ends when a layer adds no rooms.
	    while (tilesToVisit.size()!=0)
	    {
	        connectingTiles = new ArrayList<Pair>();
	        for (Pair p : tilesToVisit)
	        {
	            int room = matrix[p.i][p.j];
	            
	            // If no wall and it's not at the top of the map and the top neightbouring room has a no BOTTOMWALL and neightbour's distance is 0
	            if ((room & TOPWALL)==0 && p.i!=getROOMS()-1 && (matrix[p.i+1][p.j] & BOTTOMWALL)==0 && distanceMap[p.i+1][p.j]==0)
	                connectingTiles.add(new Pair(p.i+1,p.j));

	            if ((room & RIGHTWALL)==0 && p.j!=getROOMS()-1 && (matrix[p.i][p.j+1] & LEFTWALL)==0 && distanceMap[p.i][p.j+1]==0)
	                connectingTiles.add(new Pair(p.i,p.j+1));

	            if ((room & BOTTOMWALL)==0 && p.i!=0 && (matrix[p.i-1][p.j] & TOPWALL)==0 && distanceMap[p.i-1][p.j]==0)
	                connectingTiles.add(new Pair(p.i-1,p.j));

	            if ((room & LEFTWALL)==0 && p.j!=0 && (matrix[p.i][p.j-1] & RIGHTWALL)==0 && distanceMap[p.i][p.j-1]==0)
	                connectingTiles.add(new Pair(p.i,p.j-1));
	        }

	        // The newly reached tiles are one step further away
	        distance++;
	        // A room reached from two frontier rooms in one pass is queued twice with the same
	        // distance.
	        tilesToVisit.removeAll(tilesToVisit);
	        
	        for (Pair t : connectingTiles)
	        {
	            tilesToVisit.add(new Pair(t.i,t.j));
	            distanceMap[t.i][t.j] = distance;
	        }

	    }
	}


	// Determines if a given pair is on an edge of a color
	private boolean isEdge(int i, int j, int key, int[][] map)
	{
	    // Neighbours outside the map are skipped, so the border alone never makes a tile an edge.
	    boolean edge = false;
	    
	    if (!(i==getROOMS()-1)) {
	        if (map[i+1][j] != key) { edge = true; }
	    };

	    if (!(j==getROOMS()-1)) {
	        if (map[i][j+1] != key) { edge = true; }
	    };

	    if (!(i==0)) {
	        if (map[i-1][j] != key) { edge = true; }
	    }
	    if (!(j==0)) {
	        if (map[i][j-1] != key) { edge = true; }
	    };

	    return edge;
	}
	
	public int getROOMS() {
		return ROOMS;
	}

	public void setROOMS(int rooms) {
		ROOMS = rooms;
	}

	public double getROOMSIZE() {
		return ROOMSIZE;
	}

	public void setROOMSIZE(double roomSize) {
		ROOMSIZE = roomSize;
	}

	public static MapObject createMap(int mapsize)
	{
		MapObject map = new MapObject(mapsize);
		// Shifting by half a room puts room [i][j]'s centre at (j*ROOMSIZE, i*ROOMSIZE). For
		// example, room [0][0] spans -0.7..0.7 with ROOMSIZE 1.4.
		map.setPosition(-map.getROOMSIZE()/2, -map.getROOMSIZE()/2);
		return map;
	}
	
	/**
	 * This needs distanceMap filled. maxDistance is at least 1 because [0][0] is 1, so the
	 * division below never divides by zero.
	 */
	public void setMobs() {
		int maxDistance = 0;
		int xMaxDistance = 0;
		int yMaxDistance = 0;
		
		for (int i = 0; i < ROOMS; i++)
		{
			for (int j = 0; j < ROOMS; j ++)
			{
				// The strict > keeps the first farthest room in row-major order.
				if (distanceMap[i][j] > maxDistance)
				{
					maxDistance = distanceMap[i][j];
					xMaxDistance = j;
					yMaxDistance = i;
				}
			}
		}																// Placed in the room farthest from the start
		TrapNBuffs spikeTrap = new TrapNBuffs(3);
		spikeTrap.setPosition(xMaxDistance * ROOMSIZE, yMaxDistance * ROOMSIZE);
		double ratio;
		int rand;
		Mob enemy;
		Random rnd = new Random();
		
		
		// Rooms farther from the start are more likely to get mobs and traps
		for (int i = 0; i < ROOMS; i++)
		{
			for (int j = 0; j < ROOMS; j++)
			{
				
				// ratio runs from 0 for unreached rooms to 1 for the farthest room.
				ratio = ((double)distanceMap[i][j]/maxDistance);
				
				rand = rnd.nextInt(100);
				
				
				// At ratio 1, rand 0..19 gives a 20% chance of a mob.
				if (ratio * 20 > rand)
				{
					enemy = new Mob();
					enemy.setPosition(j * ROOMSIZE, i * ROOMSIZE);
				}
				
				// This uses the same rand, so any speed buff room also gets a mob. At ratio 1, speed
				// buffs take rand 0..7 (8%) and health potions take rand 8..12 (5%).
				if (ratio * 8 > rand)
				{
					TrapNBuffs speedBuff = new TrapNBuffs(1); 
					speedBuff.setPosition(j * ROOMSIZE, i * ROOMSIZE);
				}
				
				else if (ratio * 13 > rand)
				{
					TrapNBuffs healthPotion = new TrapNBuffs(2);
					healthPotion.setPosition(j * ROOMSIZE, i * ROOMSIZE);
				}
					
			}
		}
		

	}
	
}
