package QualeMex;

/**
 * A room's place in the maze: row i, column j.
 */
public class Pair {
	public int i;
	public int j;

	public Pair(int i, int j) {
		this.i = i;
		this.j = j;
	}
}
