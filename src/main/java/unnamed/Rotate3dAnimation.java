/*
 * Animation that rotates a view about its X axis around a fixed pivot, moving it along the
 * camera's Z axis. On each frame it interpolates the angle, applies a camera translate and rotate,
 * and copies the camera matrix into the transformation. The matrix is then shifted so the turn
 * happens about (centerX, centerY). The camera is created in initialize, which the framework calls
 * before any frame.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
	private final static float depth=310.0f;
	private final  float fromDegrees;
	private final  float toDegrees;
	private final  float centerX;
	private final  float centerY;
	private final  boolean reverse;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees,
			float centerX, float centerY, float depth, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
	}
	protected final void applyTransformation(float interpolatedTime,
			Transformation paramTransformation) {
		// Linear in interpolatedTime: from 0 to 90 at time 0.5 gives 45 degrees.
		float degrees = this.fromDegrees
				+ (this.toDegrees - this.fromDegrees) * interpolatedTime;
		float centerX = this.centerX;
		float centerY = this.centerY;
		Camera camera = this.camera;
		Matrix matrix = paramTransformation.getMatrix();
		camera.save();
		// Only the translate depends on reverse: true pushes the view from depth 0 to 310, false
		// brings it from 310 to 0. Halfway, both give 155.
		if (reverse)
			//[---x,y,z---]
			camera.translate(0.0F, 0.0F, depth * interpolatedTime);
		else
			camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
			// Runs for both branches, since the if/else covers only the translate above.
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving the pivot to the origin before the rotation and back after it makes the view
			// turn about its centre, not its corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
	}

	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.camera = new Camera();
	}
}
