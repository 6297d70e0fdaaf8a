/*
 * Binds PersonDetailsActivity's annotated fields to views looked up by id in a source view, and
 * wires the cancel button's click to onCloseClick. Constructing it performs the whole binding;
 * unbind reverses it, nulling every field and detaching the listener. The one-argument constructor
 * uses the activity window's decor view as the source.
 */
package ir.fenmetia.visman.person.personDetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class PersonDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private PersonDetailsActivity target;

	/**
	 * Kept only so unbind can remove the click listener set on it.
	 */
	private View btnCancel;

	public PersonDetailsActivity_ViewBinding(PersonDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PersonDetailsActivity_ViewBinding(final PersonDetailsActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType looks up the id in source and casts it to the given class; the
		// description string names the field in the error raised when the view is absent or of
		// another type.
		target.firstNamePart = Utils.findRequiredViewAsType(source, R.id.personDetail_firstName_fl, "field 'firstNamePart'", FrameLayout.class);
		target.lastNamePart = Utils.findRequiredViewAsType(source, R.id.personDetail_lastName_fl, "field 'lastNamePart'", FrameLayout.class);
		target.personCodePart = Utils.findRequiredViewAsType(source, R.id.personDetail_personCode_fl, "field 'personCodePart'", FrameLayout.class);
		target.cardNumberPart = Utils.findRequiredViewAsType(source, R.id.personDetail_cardNum_fl, "field 'cardNumberPart'", FrameLayout.class);
		target.jobPart = Utils.findRequiredViewAsType(source, R.id.personDetail_job_fl, "field 'jobPart'", FrameLayout.class);
		target.mobilePart = Utils.findRequiredViewAsType(source, R.id.personDetail_mobile_fl, "field 'mobilePart'", FrameLayout.class);
		target.firstNameTV = Utils.findRequiredViewAsType(source, R.id.personDetail_firstName_tv, "field 'firstNameTV'", TextView.class);
		target.lastNameTV = Utils.findRequiredViewAsType(source, R.id.personDetail_lastName_tv, "field 'lastNameTV'", TextView.class);
		target.personCodeTV = Utils.findRequiredViewAsType(source, R.id.personDetail_personCode_tv, "field 'personCodeTV'", TextView.class);
		target.cardNumberTV = Utils.findRequiredViewAsType(source, R.id.personDetail_cardNum_tv, "field 'cardNumberTV'", TextView.class);
		target.jobTV = Utils.findRequiredViewAsType(source, R.id.personDetail_job_tv, "field 'jobTV'", TextView.class);
		target.mobileTV = Utils.findRequiredViewAsType(source, R.id.personDetail_mobile_tv, "field 'mobileTV'", TextView.class);
		// Only a plain View is needed here since nothing but its click listener is set.
		view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCloseClick'");
		btnCancel = view;
		// DebouncingOnClickListener ignores clicks that follow too quickly after one it has passed
		// on, so a double tap calls onCloseClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCloseClick();
			}
		});
	}

	@Override
	public void unbind() {
		PersonDetailsActivity target = this.target;
		// A second unbind finds target already null and throws, so unbind may be called at most
		// once per binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so this object no longer holds the activity afterwards.
		this.target = null;

		target.firstNamePart = null;
		target.lastNamePart = null;
		target.personCodePart = null;
		target.cardNumberPart = null;
		target.jobPart = null;
		target.mobilePart = null;
		target.firstNameTV = null;
		target.lastNameTV = null;
		target.personCodeTV = null;
		target.cardNumberTV = null;
		target.jobTV = null;
		target.mobileTV = null;

		// Removing the listener drops the button's reference, through the anonymous listener, to
		// the activity.
		btnCancel.setOnClickListener(null);
		btnCancel = null;
	}
}
