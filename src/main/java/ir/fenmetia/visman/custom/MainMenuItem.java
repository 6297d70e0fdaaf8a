/*
 * Menu tile that inflates an icon above a title into this LinearLayout. The attribute constructor
 * styles it from the MainMenuItem styleable: title text and colour, icon drawable, the gap under
 * the icon and an icon tint. correctWidth shrinks a given FontTextView to fit the screen width,
 * and setEnabled dims the tile when it is disabled.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;

public class MainMenuItem extends LinearLayout {

    private Context ctx;
    private ImageView icon;
    private TextView title;

    public MainMenuItem(Context context) {
        super(context);
        initView(context);
    }

    public MainMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Read after initView, so icon and title already exist; the array is recycled once every
        // attribute has been read.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.MainMenuItem);

        title.setText(a.getString(R.styleable.MainMenuItem_mm_title));
        title.setTextColor(a.getColor(R.styleable.MainMenuItem_mm_color, Color.BLACK));
        icon.setImageResource(a.getResourceId(R.styleable.MainMenuItem_mm_icon, R.drawable.ic_main_about_us));
        // Bottom padding is mm_titleGap taken as raw pixels, 7 if unset.
        icon.setPadding(0, 0, 0, a.getInteger(R.styleable.MainMenuItem_mm_titleGap, 7));
        // SRC_IN tints the icon's opaque pixels with mm_iconColor, black if unset.
        icon.setColorFilter(a.getColor(R.styleable.MainMenuItem_mm_iconColor, Color.BLACK), PorterDuff.Mode.SRC_IN);
        a.recycle();
    }

    private void initView(final Context context) {
        ctx = context;
        View view = inflate(context, R.layout.layout_menu_item, null);

        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);

        addView(view);
    }

    /**
     * Lowers the size by 1px per step until the measured text width is at most the screen width in
     * pixels, then sets it in pixels; text that already fits keeps its size.
     */
    public void correctWidth(FontTextView textView) {
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(textView.getTypeface());
        float textSize = textView.getTextSize();
        paint.setTextSize(textSize);
        String text = textView.getText().toString();
        paint.getTextBounds(text, 0, text.length(), bounds);

        while (bounds.width() > screenWidth) {
            textSize--;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Alpha multiplies down the view tree, so with the layout at 0.7 and the icon and title at
        // 0.7 as well, a disabled icon and title draw at about 0.49 opacity. Enabling resets all
        // three to 1.
        if (enabled) {
            icon.setAlpha(1.0F);
            this.title.setAlpha(1.0F);
            this.setAlpha(1.0F);
        } else {
            icon.setAlpha(0.7F);
            this.title.setAlpha(0.7F);
            this.setAlpha(0.7F);
        }
        // The children are toggled too, because setEnabled on a parent layout does not pass down
        // to its children.
        this.title.setEnabled(enabled);
        icon.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
