/*
 * ButterKnife binding for WaitingRequestsListFragment. The list and search box are looked up in
 * the given source view and stored in the fragment's fields, and each lookup fails if its id or
 * type is wrong. unbind nulls them and throws on a second call.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class WaitingRequestsListFragment_ViewBinding implements Unbinder {
  private WaitingRequestsListFragment target;

  public WaitingRequestsListFragment_ViewBinding(WaitingRequestsListFragment target, View source) {
    this.target = target;

    // Only the constructor with an explicit source exists, so the fragment must supply the view it
    // inflated.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'searchET'", EditText.class);
  }

  @Override
  public void unbind() {
    WaitingRequestsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.searchET = null;
  }
}
