/*
 * Compound row view showing a title, a NumberView value and an optional unit, inflated from a
 * fixed layout and filled from XML attributes or the setters. The attribute constructor hides the
 * unit when no unit text is given.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;

public class ReportItem extends LinearLayout {

    private Context context;
    private NumberView value;
    private TextView title, unit;

    public ReportItem(Context c, AttributeSet attrs) {

        super(c, attrs);

        initialize(c);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ReportItem);

        // The separator flag is applied before the value text, because NumberView decides on
        // formatting at the moment setText runs.
        value.setNoneSeperator(a.getBoolean(R.styleable.ReportItem_ri_noSeparator, false));
        title.setText(a.getString(R.styleable.ReportItem_ri_title));
        value.setText(a.getString(R.styleable.ReportItem_ri_value));

        String u = a.getString(R.styleable.ReportItem_ri_unit);

        unit.setText(u);
        a.recycle();

        // Visibility is decided only here; setUnit later changes the text but leaves the unit
        // hidden or shown as it was.
        if (u == null || u.isEmpty())
            unit.setVisibility(GONE);

    }

    public ReportItem(Context c) {

        super(c);
        initialize(c);

    }

    private void initialize(Context c) {

        context = c;

        View parent = inflate(c, R.layout.layout_report_item, this);

        unit = parent.findViewById(R.id.unit);
        title = parent.findViewById(R.id.title);
        value = parent.findViewById(R.id.value);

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

    public void setUnit(String s) {
        unit.setText(s);
    }

    public CharSequence getUnit() {
        return unit.getText();
    }

}
