package motion;

/**
 * A function specifying the interpolation.
 * <p>The Interpolation specifies a curve with progress on the x-axis and value on the y-axis.
 */
public interface MotionInterpolator {
	/**
	 * Maps the input point to the interpolated value.
	 *
	 * @param percent a point on the progress-axis
	 */
	float getInterpolation(float percent);
}
