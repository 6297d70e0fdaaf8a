/*
 * TextView subclass that applies the app's typeface from UIUtils.getFont in every constructor, so
 * the font is set whether the view is created in code or inflated from a layout, with or without a
 * default style.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import ir.fenmetia.visman.utils.UIUtils;

/**
 * Text view drawn in the app's font (yekanboom).
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setTypeface(UIUtils.getFont(context));
    }
}
