/*
 * Connects OverTimesActivity's add button to onAddClick and disconnects it again. The one-argument
 * constructor binds against the activity's window decor view, and the base binding handles the
 * shared views. unbind clears the click listener and the references, so calling it a second time
 * throws.
 */
package ir.fenmetia.visman.overtime;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity_ViewBinding;

public class OverTimesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OverTimesActivity target;

  private View addFabView;

  public OverTimesActivity_ViewBinding(OverTimesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OverTimesActivity_ViewBinding(final OverTimesActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Fails at bind time if the layout has no add_fab view; the text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.add_fab, "method 'onAddClick'");
    addFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    final OverTimesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    addFabView.setOnClickListener(null);
    addFabView = null;

    super.unbind();
  }
}
