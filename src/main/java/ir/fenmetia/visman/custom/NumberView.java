/*
 * Text view that, unless told otherwise, passes plain numeric text through
 * StringUtils.getDecimalFormattedString before showing it. Every constructor reads the
 * noneSeparator attribute into the flag with a default of false, so formatting is on unless the
 * attribute or setNoneSeperator turns it off.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.utils.StringUtils;

public class NumberView extends AppCompatTextView {

    private boolean noneSeperate = true;

    public NumberView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TextViewPlusFont, 0, 0
        );

        try {
            noneSeperate = a.getBoolean(R.styleable.TextViewPlusFont_noneSeparator, false);
        } finally {
            a.recycle();
        }

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        try {

            String s = text.toString();

            // Only unsigned digits with an optional single decimal part qualify: 1234 and 12.50
            // are formatted, while -3, 1,234 and empty text are shown as given.
            if (!noneSeperate && s.matches("\\d+(?:\\.\\d+)?"))
                super.setText(StringUtils.getDecimalFormattedString(s), type);
            else
                super.setText(text, type);

        } catch (Exception e) {
            // A null text fails at toString and lands here, as does any exception from the
            // formatter; either way the text is shown unformatted.
            e.printStackTrace();
            super.setText(text, type);
        }

    }

    public void setNoneSeperator(boolean flag) {
        noneSeperate = flag;
    }

}
