/*
 * Shows a title and a value over a gradient background, inflating its layout straight into this
 * LinearLayout. The XML attributes gi_title, gi_value and gi_color set the two texts and choose
 * one of three backgrounds; afterwards the setters and getters act on the same child views.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;

public class GradientItem extends LinearLayout {

	private Context context;
	private TextView title;
	private NumberView value;
	private RelativeLayout relativeLayout;

	public GradientItem(Context context) {
		super(context);
		initialize(context);
	}

	public GradientItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
		// styledAttrs must be recycled once read, as done after the switch.
		final TypedArray styledAttrs = getContext().obtainStyledAttributes(
				attrs, R.styleable.GradientItem);
		title.setText(styledAttrs.getString(R.styleable.GradientItem_gi_title));
		value.setText(styledAttrs.getString(R.styleable.GradientItem_gi_value));
		int version = Build.VERSION.SDK_INT;
		// gi_color 0, also the default when absent, selects green, 1 red and 2 orange; any other
		// value keeps the layout's own background.
		switch (styledAttrs.getInt(R.styleable.GradientItem_gi_color, 0)) {
		case 0:
			// Context.getDrawable exists from API 21, so level 20 and below set the same drawable
			// by resource id.
			if (version <= 20) {
				relativeLayout.setBackgroundResource(R.drawable.gradient_item_green);
			} else {
				relativeLayout.setBackground(context.getDrawable(R.drawable.gradient_item_green));
			}
			break;
		case 1:
			if (version <= 20) {
				relativeLayout.setBackgroundResource(R.drawable.gradient_item_red);
			} else {
				relativeLayout.setBackground(context.getDrawable(R.drawable.gradient_item_red));
			}
			break;
		case 2:
			if (version <= 20) {
				relativeLayout.setBackgroundResource(R.drawable.gradient_item_orange);
			} else {
				relativeLayout.setBackground(context.getDrawable(R.drawable.gradient_item_orange));
			}
			break;
		}
		styledAttrs.recycle();
	}

	private void initialize(final Context context) {
		this.context = context;
		// Passing this as root attaches the layout here and returns this view, so findViewById
		// searches its children.
		View view = inflate(context, R.layout.layout_gradient_item, this);
		title = view.findViewById(R.id.title);
		value = view.findViewById(R.id.value);
		relativeLayout = view.findViewById(R.id.background);
	}

	public void setValue(String value) {
		this.value.setText(value);
	}

	public CharSequence getValue() {
		return this.value.getText();
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	public CharSequence getTitle() {
		return title.getText();
	}
}
