/*
 * Compound row that inflates an icon-and-title layout into this LinearLayout and exposes both
 * child views as public fields, so callers can change them directly. The attribute constructor
 * fills them from the MainMenuItem styleable. correctWidth shrinks a given TextView's font until
 * its text fits the screen width, and getCenter gives the item's horizontal midpoint.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;

public class IOStatusPickerItem extends LinearLayout {

    private Context ctx;
    public ImageView itemImage;
    public TextView title;

    public IOStatusPickerItem(Context context)
    {
        super(context);
        initView(context);
    }

    public IOStatusPickerItem(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        initView(context);
        // Reads the title and the image from the MainMenuItem styleable. An unset
        // title passes null to setText.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.MainMenuItem);
        title.setText(a.getString(R.styleable.MainMenuItem_mm_title));
        itemImage.setImageResource(a.getResourceId(R.styleable.MainMenuItem_mm_icon,R.drawable.ic_mission_blue));
        a.recycle();
    }

    private void initView(final Context context)
    {
        // ctx is read only by correctWidth, which takes the display metrics from it.
        ctx= context;
        // Inflated with no parent and then added by addView below, so the layout's root becomes
        // this item's single child.
        View view = inflate(context, R.layout.layout_traffic_type_item,null);
        itemImage = view.findViewById(R.id.item_img);
        title = view.findViewById(R.id.txt_title);

        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_checked}, // unchecked
                new int[] {android.R.attr.state_checked}, // checked
        };

        int[] colors = new int[] {
                Color.DKGRAY,
                Color.rgb(242, 81, 112),
        };

        new ColorStateList(states,colors);

        addView(view);
    }

    /**
     * Starts from the view's current pixel size and lowers it by 1px at a time until the measured
     * text bounds are no wider than the full screen, then applies the result in pixels. For
     * example, 40px text measuring 1150px on a 1080px screen is retried at 39px, 38px and so on.
     * Text that already fits keeps its size.
     */
    public void correctWidth(TextView textView)
    {
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(textView.getTypeface());
        float textSize = textView.getTextSize();
        paint.setTextSize(textSize);
        String text=textView.getText().toString();
        paint.getTextBounds(text, 0, text.length(), bounds);

        while (bounds.width()>screenWidth)
        {
            textSize--;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public float getCenter()
    {
        // getX is relative to the parent and getWidth()/2 is integer division, so a 101px-wide
        // item at x=20 gives 70.
        return getX()+(getWidth()/2);
    }
}
