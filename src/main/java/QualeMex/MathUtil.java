package QualeMex;

/**
 * 2D transforms as 3x3 homogeneous matrices.
 */
public class MathUtil {

	/**
	 * Rotation by the given degrees, counter-clockwise as in OpenGL.
	 */
	public static double[][] rotationMatrix(double degrees) {
		double r = Math.toRadians(degrees);
		double c = Math.cos(r);
		double s = Math.sin(r);
		return new double[][]{{c, -s, 0}, {s, c, 0}, {0, 0, 1}};
	}

	public static double[][] scaleMatrix(double scale) {
		return new double[][]{{scale, 0, 0}, {0, scale, 0}, {0, 0, 1}};
	}

	/**
	 * @return m times the column vector v
	 */
	public static double[] multiply(double[][] m, double[] v) {
		double[] result = new double[m.length];
		for (int i = 0; i < m.length; i++) {
			for (int j = 0; j < v.length; j++) {
				result[i] += m[i][j] * v[j];
			}
		}
		return result;
	}
}
