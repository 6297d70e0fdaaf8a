/*
 * ButterKnife view binding for PersonsActivity. It binds the person list and search box into the
 * activity's fields and sends the cancel button's clicks to onCloseClick through a debouncing
 * listener. unbind nulls the fields and removes that listener, and a second unbind throws.
 */
package ir.fenmetia.visman.person.personList;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class PersonsActivity_ViewBinding implements Unbinder {
  private PersonsActivity target;

  private View btnCancel;

  public PersonsActivity_ViewBinding(PersonsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonsActivity_ViewBinding(final PersonsActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_persons_list, "field 'listView'", ListView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.et_personSearch, "field 'searchET'", EditText.class);
    // Only the click method uses this button, so its view is held here and not in the activity,
    // solely so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCloseClick'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.searchET = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
