/*
 * Draws its text over a filled circle ringed by a stroke: each draw pass squares the view to its
 * larger side, paints the stroke circle, then a smaller filled circle inside it, then the text.
 * The setters only store values and do not invalidate.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

public class Badge extends FontTextView {

	private float strokeWidth = 0;
	int strokeColor = 0;
	int solidColor = Color.RED;

	public Badge(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public Badge(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public Badge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(solidColor);
		backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		Paint strokePaint = new Paint();
		strokePaint.setColor(strokeColor);
		strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		int height = getHeight();
		int width = getWidth();
		// A 40x30 view gives diameter 40 and r 20, so both circles are centred at (20,20).
		int diameter = (height > width ? height : width);
		int r = diameter / 2;

		this.setHeight(diameter);
		this.setWidth(diameter);

		canvas.drawCircle(r, r, r, strokePaint);
		// Inner radius is r minus the stroke in pixels, so with strokeWidth 0 the filled circle
		// hides the stroke circle entirely.
		canvas.drawCircle(r, r, r - strokeWidth, backgroundPaint);
		super.draw(canvas);
	}

	public void setStrokeWidth(int dps) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		strokeWidth = dps * scale;

	}

	public void setStrokeColor(String colorString) {
		strokeColor = Color.parseColor(colorString);
	}

	public void setSolidColor(String colorString) {
		solidColor = Color.parseColor(colorString);
	}
}
