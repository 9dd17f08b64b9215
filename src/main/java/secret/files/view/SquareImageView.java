package secret.files.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as tall as it is wide, with a translucent mask over the image while selected.
 */
public class SquareImageView extends ImageView {

	private boolean mask;

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMask(boolean mask) {
		this.mask = mask;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mask) {
			canvas.drawColor(0x80000000);
		}
	}
}
