package unnamed;

/**
 * The screen's display metrics, filled by BaseBusinessActivity when it is created.
 */
public final class ScreenMetrics {
	public static int screenWidth;
	public static int screenHeight;
	/** The shorter side of the screen, whatever the orientation. */
	public static int shortSide;
	public static float density;
	public static float scaledDensity;
	public static float xdpi;
	public static float ydpi;
	public static int densityDpi;

	public static int dpToPx(float dp) {
		// Rounds half up for positive values, e.g. 3dp at density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dp * density + 0.5f);
	}
}
