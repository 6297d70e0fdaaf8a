package ir.fenmetia.visman.io;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity_ViewBinding;

/**
 * Wires the add floating button of IOsActivity to its onAddClick method and removes that link on
 * unbind.
 */
public class IOsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IOsActivity target;

    private View view7f090026;

    public IOsActivity_ViewBinding(IOsActivity target) {
        // Without an explicit root, views are looked up in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IOsActivity_ViewBinding(final IOsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_fab, "method 'onAddClick'");
        view7f090026 = view;
        // The debouncing listener filters taps that arrive in quick succession before calling
        // onAddClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, and the click listener is removed before the base class releases
        // its own bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090026.setOnClickListener(null);
        view7f090026 = null;

        super.unbind();
    }
}
