/*
 * Wires the persons traffic layout to its activity. It looks up the date text and the list view,
 * stores them in the activity's package-private fields, and attaches debounced click listeners
 * that call onDateClick, onAcceptClick and onCancelClick. The views that carry listeners are kept,
 * so unbind can detach them and drop every reference.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class PersonsTrafficActivity_ViewBinding implements Unbinder {
  private PersonsTrafficActivity target;

  private View dateView;

  private View acceptButtonView;

  private View cancelButtonView;

  public PersonsTrafficActivity_ViewBinding(PersonsTrafficActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonsTrafficActivity_ViewBinding(final PersonsTrafficActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onDateClick'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onAcceptClick'");
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonsTrafficActivity target = this.target;
    // A second unbind fails fast instead of clearing references twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.listView = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    dateView.setOnClickListener(null);
    dateView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
