/*
 * Row view that inflates a single text child into itself, fills it from an XML attribute and dims
 * itself when disabled.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ir.fenmetia.visman.R;

public class MyProfileNotification extends LinearLayout {

    private Context context;
    private FontTextView value;

    public MyProfileNotification(Context c, AttributeSet attrs) {

        super(c, attrs);

        initialize(c);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyProfileNotification);

        value.setText(a.getString(R.styleable.MyProfileNotification_mpn_value));
        a.recycle();

    }

    public MyProfileNotification(Context c) {

        super(c);
        initialize(c);

    }

    private void initialize(Context c) {

        context = c;

        View parent = inflate(c, R.layout.layout_my_profile_notification, this);

        value = parent.findViewById(R.id.value);

    }

    /**
     * Disabling sets 0.7 alpha on both the text and this container. Alpha multiplies down the
     * hierarchy, so the text ends at about 0.49 while the rest of the row is at 0.7; enabling
     * restores both to 1.
     */
    @Override
    public void setEnabled(boolean isEnabled) {

        if (isEnabled) {

            value.setAlpha(1.0f);
            setAlpha(1.0f);

        } else {

            value.setAlpha(0.7f);
            setAlpha(0.7f);

        }

        value.setEnabled(isEnabled);
        super.setEnabled(isEnabled);

    }

}
