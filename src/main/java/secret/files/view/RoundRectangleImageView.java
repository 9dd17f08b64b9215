/*
 * Clips drawing to a rounded rectangle covering the whole view, then lets ImageView draw the image
 * inside it.
 */
package secret.files.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image with rounded corners.
 */
public class RoundRectangleImageView extends ImageView {

	private final Path path = new Path();

	public RoundRectangleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a tenth of the width, so a 200-pixel-wide view gets 20-pixel corners at
		// any height.
		float radius = getWidth() / 10f;
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
