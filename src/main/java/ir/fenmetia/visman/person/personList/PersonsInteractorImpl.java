package ir.fenmetia.visman.person.personList;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.base.GetPersonsResponse;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.model.Person;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A concrete implementation of a {@link PersonsInteractor}.
 * This calls back to a {@link PersonsPresenter} upon completion.
 */
public class PersonsInteractorImpl implements PersonsInteractor {

	//-----------------------
	//       Data Member
	//-----------------------

	/**
	 * A listener interface from this class back to {@link PersonsPresenterImpl}.
	 */
	private PersonsPresenter listener;

	//-----------------------
	//       Constructor
	//-----------------------

	PersonsInteractorImpl(PersonsPresenter presenter) {
		listener = presenter;
	}

	//-----------------------
	//       Interactor Method
	//-----------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getPersons() {
		// The type token keeps the element type of List<Person> so Gson builds Person objects;
		// List.class alone would lose it.
		Type listType = new TypeToken<List<Person>>() {}.getType();

		BaseAPI.getAllPersonnel(new GetPersonsCallBack(listType, listener));
	}

	/**
	 * Static, so it holds only the presenter passed in and not the interactor.
	 */
	private static class GetPersonsCallBack extends APICallBack<GetPersonsResponse, PersonsPresenter> {
		public GetPersonsCallBack(Type type, PersonsPresenter listener) {
			super(type, listener);
		}

		@Override
		public void onResponse(String json) {
			GetPersonsResponse getPersonsResponse = new GetPersonsResponse();
			// The body is parsed as a JSON list of persons using the token's type, then wrapped in
			// a response object.
			getPersonsResponse.persons = gson.fromJson(json, type);
			onResponse(getPersonsResponse);
		}

		@Override
		public void onResponse(GetPersonsResponse response) {
			listener.onPersonsRetrieved(response.persons);
		}
	}
}
