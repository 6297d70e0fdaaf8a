/*
 * Shows a single Person passed in the launching Intent under EXTRA_PERSON, filling one TextView
 * per field and hiding that field's FrameLayout row when the value is empty. The cancel button
 * closes the screen, and the screen runs with a NoOpPresenter because it has no logic of its own.
 */
package ir.fenmetia.visman.person.personDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.skeleton.presenter.NoOpPresenter;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

public class PersonDetailsActivity extends ViewActivity<NoOpPresenter> {

	//////// statics
	public static final String EXTRA_PERSON = "extra-person";
	/**
	 * Each person field has a FrameLayout row (the ...Part fields) wrapping a TextView (the ...TV
	 * fields); the row, not the TextView, is what gets hidden so an empty field leaves no gap.
	 */
	@BindView(R.id.personDetail_firstName_fl)
	FrameLayout firstNamePart;
	@BindView(R.id.personDetail_lastName_fl)
	FrameLayout lastNamePart;
	@BindView(R.id.personDetail_personCode_fl)
	FrameLayout personCodePart;
	@BindView(R.id.personDetail_cardNum_fl)
	FrameLayout cardNumberPart;
	@BindView(R.id.personDetail_job_fl)
	FrameLayout jobPart;
	@BindView(R.id.personDetail_mobile_fl)
	FrameLayout mobilePart;
	@BindView(R.id.personDetail_firstName_tv)
	TextView firstNameTV;
	@BindView(R.id.personDetail_lastName_tv)
	TextView lastNameTV;
	@BindView(R.id.personDetail_personCode_tv)
	TextView personCodeTV;
	@BindView(R.id.personDetail_cardNum_tv)
	TextView cardNumberTV;
	@BindView(R.id.personDetail_job_tv)
	TextView jobTV;
	@BindView(R.id.personDetail_mobile_tv)
	TextView mobileTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The Person is read back as a Parcelable from the extra that
		// PersonsActivity.showPersonDetails puts under EXTRA_PERSON; every string field below is
		// checked with isEmpty directly, so each must be non-null.
		Person person = getIntent().getParcelableExtra(EXTRA_PERSON);
		if (!person.name.isEmpty())
			firstNameTV.setText(person.name);
		else
			firstNamePart.setVisibility(View.GONE);

		if (!person.family.isEmpty())
			lastNameTV.setText(person.family);
		else
			lastNamePart.setVisibility(View.GONE);

		if (!person.personnelCode.isEmpty())
			personCodeTV.setText(person.personnelCode);
		else
			personCodePart.setVisibility(View.GONE);

		if (!person.cardNumber.isEmpty())
			cardNumberTV.setText(person.cardNumber);
		else
			cardNumberPart.setVisibility(View.GONE);

		// Example: a person whose job is an empty string gets jobPart set to GONE and takes no
		// space, while a non-empty job is written into jobTV and the row keeps its layout
		// visibility.
		if (!person.job.isEmpty())
			jobTV.setText(person.job);
		else
			jobPart.setVisibility(View.GONE);

		if (!person.mobileContact.isEmpty())
			mobileTV.setText(person.mobileContact);
		else
			mobilePart.setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_cancel) public void onCloseClick() {
		finishSelf();
	}

	/**
	 * ViewActivity needs a presenter type, and this screen has nothing for one to do.
	 */
	@Override public NoOpPresenter constructPresenter() { return new NoOpPresenter(); }

	/**
	 * This layout must contain every view id bound above.
	 */
	@Override public int getLayoutId() { return R.layout.activity_person_details; }
}
