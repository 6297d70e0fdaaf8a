/*
 * Binds the activity's add_fab view, on top of the base tab bindings, to onAddRequestClick through
 * a debouncing click listener. unbind clears the listener and both references, and calling it a
 * second time throws.
 */
package ir.fenmetia.visman.request.myrequests;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.tab.VismanTabActivity_ViewBinding;

public class MyRequestsActivity_ViewBinding extends VismanTabActivity_ViewBinding {
  private MyRequestsActivity target;

  private View view2131296294;

  public MyRequestsActivity_ViewBinding(MyRequestsActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MyRequestsActivity_ViewBinding(final MyRequestsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if add_fab is missing, and the description names the bound method for
    // the error.
    view = Utils.findRequiredView(source, R.id.add_fab, "method 'onAddRequestClick'");
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddRequestClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A cleared target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296294.setOnClickListener(null);
    view2131296294 = null;

    super.unbind();
  }
}
