package ir.fenmetia.visman.insert;

import ir.fenmetia.visman.skeleton.interactor.APIListener;

/**
 * insert is called by the view. onSuccessfulInsert is called by the callback once the server
 * accepts the record.
 */
public interface InsertPresenter extends APIListener {
	public void insert();
	public void onSuccessfulInsert();
}
