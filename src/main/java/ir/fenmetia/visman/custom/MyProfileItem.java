/*
 * Compound row view that inflates a fixed layout into itself and fills an icon, a title, a numeric
 * value and a text line, either from XML attributes or from the setters. Both constructors run
 * initialize first, so the child references exist before any attribute or setter touches them. The
 * attribute constructor then reads its styled attributes once and recycles them.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.fenmetia.visman.R;

public class MyProfileItem extends LinearLayout {

    private Context context;
    private ImageView icon;
    private NumberView value;
    private FontTextView title, text;

    public MyProfileItem(Context c, AttributeSet attrs) {

        super(c, attrs);

        initialize(c);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyProfileItem);

        text.setText(a.getString(R.styleable.MyProfileItem_mp_text));
        title.setText(a.getString(R.styleable.MyProfileItem_mp_title));
        // The value child is a NumberView, so a plain number string given here may be shown
        // reformatted with separators.
        value.setText(a.getString(R.styleable.MyProfileItem_mp_count));

        icon.setImageResource(a.getResourceId(R.styleable.MyProfileItem_mp_icon, R.drawable.ic_main_salary_fish2));
        // The attribute holds a color resource id, not a color, and is resolved through
        // ContextCompat; MULTIPLY with the white default leaves the icon's pixels unchanged.
        icon.setColorFilter(ContextCompat.getColor(c, a.getResourceId(R.styleable.MyProfileItem_mp_iconColor, R.color.white)), PorterDuff.Mode.MULTIPLY);
        a.recycle();

    }

    public MyProfileItem(Context c) {

        super(c);
        initialize(c);

    }

    private void initialize(Context c) {

        context = c;

        // Passing this as root attaches the layout's children to this view and returns it, so the
        // lookups below search only inside this item.
        View parent = inflate(c, R.layout.layout_my_profile_item, this);
        icon = parent.findViewById(R.id.icon);
        title = parent.findViewById(R.id.title);
        value = parent.findViewById(R.id.value);
        text = parent.findViewById(R.id.text);
    }

    public void setValue(String s) {
        value.setText(s);

    }

    public CharSequence getValue() {
        return value.getText();
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

}
