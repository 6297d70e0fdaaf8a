/*
 * Connects AboutActivity to its layout: the constructor looks up each view by id, writes it into
 * the activity's fields and attaches click listeners that forward to the activity's handlers, and
 * unbind undoes all of it. The one-argument constructor searches the window's decor view, so it
 * can only be used after the activity's content view is set. The four views with listeners are
 * kept here so unbind can detach them.
 */
package ir.fenmetia.visman.app.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.MainMenuItem;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and the null then marks the binding as already
   * released.
   */
  private AboutActivity target;

  private View websiteView;
  private View instagramView;
  private View telegramView;
  private View btnBackView;

  @UiThread public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from the layout or the view is not a TextView.
    target.tviVersion = Utils.findRequiredViewAsType(source, R.id.tviVersion, "field 'tviVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.websiteBT, "field 'websiteBT' and method 'onWebsiteClick'");
    target.websiteBT = Utils.castView(view, R.id.websiteBT, "field 'websiteBT'", MainMenuItem.class);
    websiteView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled its next
    // posted task, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWebsiteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramBT, "field 'instagramBT' and method 'onInstagramClick'");
    target.instagramBT = Utils.castView(view, R.id.instagramBT, "field 'instagramBT'", MainMenuItem.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInstagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.telegramBT, "field 'telegramBT' and method 'onTelegramClick'");
    target.telegramBT = Utils.castView(view, R.id.telegramBT, "field 'telegramBT'", MainMenuItem.class);
    telegramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTelegramClick();
      }
    });
    // The back button has no matching field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tviVersion = null;
    target.websiteBT = null;
    target.instagramBT = null;
    target.telegramBT = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    websiteView.setOnClickListener(null);
    websiteView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    telegramView.setOnClickListener(null);
    telegramView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
