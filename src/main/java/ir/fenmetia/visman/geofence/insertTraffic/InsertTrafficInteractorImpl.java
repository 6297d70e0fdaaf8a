/*
 * Fetches the lists the insert-traffic screen needs and sends a new traffic record, turning each
 * API reply into a presenter callback. Each public method builds a Gson list type, wraps it with
 * the presenter in a matching callback, and hands that to BaseAPI or LocationAPI. The callback's
 * string handler parses the reply with that type, fills a response object and passes it to its
 * typed handler, which calls the presenter. Drafts get a second pass over the raw JSON to fill
 * their points and persons from nested list strings. The person, leave-type and mission-type
 * callbacks report connection and other failures through the presenter's two failure methods.
 */
package ir.fenmetia.visman.geofence.insertTraffic;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.objects.base.GetLeaveTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetMissionTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetPersonsResponse;
import ir.fenmetia.visman.api.objects.location.GetDraftsResponse;
import ir.fenmetia.visman.api.objects.location.GetSavedLocationsResponse;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.api.services.LocationAPI;
import ir.fenmetia.visman.model.Draft;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Point;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InsertTrafficInteractorImpl implements InsertTrafficInteractor {
	/**
	 * The presenter that every callback created here reports to; it is set once in the
	 * constructor.
	 */
	private InsertTrafficPresenter listener;

	/**
	 * Shared base for the persons, leave-type and mission-type callbacks. It routes no-connection
	 * and other failures to the presenter's failedToConnectToInternet and failedToReceiveData.
	 */
	private static abstract class TrafficAPICallBack<R extends Result, P extends InsertTrafficPresenter>
			extends APICallBack<R, P> {
		public TrafficAPICallBack(Type type, P listener) {
			super(type, listener);
		}

		@Override
		protected void onFailedToAccessInternet() {
			listener.failedToConnectToInternet();
		}

		@Override
		protected void onFailure(Exception e) {
			listener.failedToReceiveData();
		}
	}

	private static class GetPersonsCallBack extends TrafficAPICallBack<GetPersonsResponse, InsertTrafficPresenter> {
		public GetPersonsCallBack(Type type, InsertTrafficPresenter listener) {
			super(type, listener);
		}

		@Override
		public void onResponse(GetPersonsResponse response) {
			listener.onPersonsRetrieved(response.persons);
		}

		@Override
		public void onResponse(String json) {
			GetPersonsResponse response = new GetPersonsResponse();
			// type is the List<Person> token passed in by getPersons, so Gson builds the whole
			// list in one call.
			response.persons = gson.fromJson(json, type);
			onResponse(response);
		}
	}

	private static class GetLeaveTypesCallBack extends TrafficAPICallBack<GetLeaveTypesResponse, InsertTrafficPresenter> {
		public GetLeaveTypesCallBack(Type type, InsertTrafficPresenter listener) {
			super(type, listener);
		}

		@Override
		public void onResponse(GetLeaveTypesResponse response) {
			listener.onLeaveTypesRetrieved(response.leaveTypeTypes);
		}

		@Override
		public void onResponse(String json) {
			GetLeaveTypesResponse response = new GetLeaveTypesResponse();
			response.leaveTypeTypes = gson.fromJson(json, type);
			onResponse(response);
		}
	}

	private static class GetMissionTypesCallBack extends TrafficAPICallBack<GetMissionTypesResponse, InsertTrafficPresenter> {
		public GetMissionTypesCallBack(Type type, InsertTrafficPresenter listener) {
			super(type, listener);
		}

		@Override
		public void onResponse(GetMissionTypesResponse response) {
			listener.onMissionTypesRetrieved(response.missionTypeTypes);
		}

		@Override
		public void onResponse(String json) {
			GetMissionTypesResponse response = new GetMissionTypesResponse();
			response.missionTypeTypes = gson.fromJson(json, type);
			onResponse(response);
		}
	}

	/**
	 * Unlike the three callbacks above, this extends APICallBack directly, so failures are handled
	 * by APICallBack's own onFailure and onFailedToAccessInternet.
	 */
	private static class GetDraftsCallBack extends APICallBack<GetDraftsResponse, InsertTrafficPresenter> {
		public GetDraftsCallBack(Type type, InsertTrafficPresenter listener) {
			super(type, listener);
		}

		@Override
		public void onResponse(GetDraftsResponse response) {
			listener.onDraftsRetrieved(response.drafts);
		}

		@Override
		public void onResponse(String json) {
			GetDraftsResponse response = new GetDraftsResponse();
			// Gson fills the flat draft fields. The nested lists are filled below by walking the
			// same JSON as a JSONArray, so index i of draftArray must line up with index i of
			// response.drafts.
			response.drafts = gson.fromJson(json, type);

			try {
				JSONArray draftArray = new JSONArray(json);
				for (int i = 0; i < draftArray.length(); i++) {
					JSONObject objectDraft = draftArray.getJSONObject(i);
					Draft draft = response.drafts.get(i);
					// Both lists start empty, so a draft whose list field is empty still hands the
					// presenter non-null lists.
					draft.points = new ArrayList<>();
					draft.persons = new ArrayList<>();

					// Each field holds JSON text, not a nested object, so it is parsed again on
					// its own; the item entry under root is read as text and parsed a third time
					// below.
					String location = objectDraft.getString("LocationList");
					String person = objectDraft.getString("PeronnelList");

					String locationItem = null;
					String personItem = null;

					if (location != null && !location.isEmpty()) {
						JSONObject locationObject = new JSONObject(location);
						locationItem = locationObject.getJSONObject("root").getString("item");
					}
					if (person != null && !person.isEmpty()) {
						JSONObject personObject = new JSONObject(person);
						personItem = personObject.getJSONObject("root").getString("item");
					}

					// "item" is one object for a single entry and an array for several. The
					// tokenizer peeks at which one it is so both shapes fill draft.points. An empty
					// list field leaves the draft without points.
					Object itemValue = locationItem == null ? new JSONObject() : new JSONTokener(locationItem).nextValue();
					if (itemValue instanceof JSONObject) {
						if (locationItem != null && !locationItem.isEmpty()) {
							JSONObject locationObject = new JSONObject(locationItem);
							Point point = new Point();
							point.trafficID = locationObject.getInt("ID");
							point.name = locationObject.getString("Name");
							point.latitude = Double.valueOf(locationObject.getString("Latitude"));
							point.longitude = Double.valueOf(locationObject.getString("Longitude"));
							// Radius arrives as text and may be fractional. Float.valueOf then
							// Math.round gives an int, e.g. "12.6" becomes 13.
							point.radius = Math.round(Float.valueOf(locationObject.getString("Radius")));
							draft.points.add(point);
						}
					} else if (itemValue instanceof JSONArray) {
						// The array branch replaces draft.points with a new list, while the
						// single-object branch appends to the empty one.
						if (locationItem != null && !locationItem.isEmpty()) {
							ArrayList<Point> points = new ArrayList<>();
							JSONArray locationObjects = new JSONArray(locationItem);
							for (int j = 0; j < locationObjects.length(); j++) {
								JSONObject locationObject = locationObjects.getJSONObject(j);
								Point point = new Point();
								point.trafficID = locationObject.getInt("ID");
								point.name = locationObject.getString("Name");
								point.latitude = Double.valueOf(locationObject.getString("Latitude"));
								point.longitude = Double.valueOf(locationObject.getString("Longitude"));
								point.radius = Math.round(Float.valueOf(locationObject.getString("Radius")));
								points.add(point);
							}
							draft.points = points;
						}
					} else {
						// Any other item value, such as a bare string or number, ends the whole
						// draft list through onFailure, and the presenter's success path is never
						// reached.
						onFailure(new Exception("invalid locations array"));
						return;
					}

					// Locations and persons use the same single-object-or-array handling; each
					// person entry must carry ID, Name and Family.
					itemValue = personItem == null ? new JSONObject() : new JSONTokener(personItem).nextValue();
					if (itemValue instanceof JSONObject) {
						if (personItem != null && !personItem.isEmpty()) {
							JSONObject personObject = new JSONObject(personItem);
							Person draftPerson = new Person();
							draftPerson.personnelId = personObject.getInt("ID");
							draftPerson.name = personObject.getString("Name");
							draftPerson.family = personObject.getString("Family");
							draft.persons.add(draftPerson);
						}
					} else if (itemValue instanceof JSONArray) {
						if (personItem != null && !personItem.isEmpty()) {
							ArrayList<Person> persons = new ArrayList<>();
							JSONArray personObjects = new JSONArray(personItem);
							for (int j = 0; j < personObjects.length(); j++) {
								JSONObject personObject = personObjects.getJSONObject(j);
								Person draftPerson = new Person();
								draftPerson.personnelId = personObject.getInt("ID");
								draftPerson.name = personObject.getString("Name");
								draftPerson.family = personObject.getString("Family");
								persons.add(draftPerson);
							}
							draft.persons = persons;
						}
					} else {
						onFailure(new Exception("invalid persons array"));
						return;
					}
				}

				// This is reached only when every draft parsed; any JSON or number error above
				// lands in the catch and goes to onFailure instead.
				onResponse(response);
			} catch (Exception e) {
				onFailure(e);
			}
		}
	}

	private static class GetSavedLocationsCallBack extends APICallBack<GetSavedLocationsResponse, InsertTrafficPresenter> {
		public GetSavedLocationsCallBack(Type type, InsertTrafficPresenter listener) {
			super(type, listener);
		}

		@Override
		public void onResponse(GetSavedLocationsResponse response) {
			listener.onSavedLocationsRetrieved(response.points);
		}

		@Override
		public void onResponse(String json) {
			GetSavedLocationsResponse response = new GetSavedLocationsResponse();
			response.points = gson.fromJson(json, type);
			onResponse(response);
		}
	}

	/**
	 * The reply is examined as raw text, and the typed handler does nothing.
	 */
	private static class InsertTrafficCallBack extends APICallBack<Result, InsertTrafficPresenter> {
		public InsertTrafficCallBack(Type type, InsertTrafficPresenter listener) {
			super(type, listener);
		}

		@Override
		public void onResponse(Result result) {
		}

		@Override
		public void onResponse(String json) {
			// A body other than "-1" counts as success, and the presenter is told so.
			if (json.equals("-1"))
				Integer.valueOf("");
			else
				listener.onTrafficInsertedSuccessfully();
		}
	}

	/**
	 * Package-private; the presenter builds it and passes itself as the listener.
	 */
	InsertTrafficInteractorImpl(InsertTrafficPresenter listener) {
		this.listener = listener;
	}

	@Override
	public void getPersons() {
		// The anonymous TypeToken subclass keeps the generic List<Person> type at run time, so
		// Gson in GetPersonsCallBack can use it.
		Type type = new TypeToken<List<Person>>() {}.getType();
		BaseAPI.getAllPersonnel(new GetPersonsCallBack(type, listener));
	}

	@Override
	public void getLeaveTypes() {
		Type type = new TypeToken<List<LeaveType>>() {}.getType();
		BaseAPI.getLeaveTypes(new GetLeaveTypesCallBack(type, listener));
	}

	@Override
	public void getMissionTypes() {
		Type type = new TypeToken<List<MissionType>>() {}.getType();
		BaseAPI.getMissionTypes(new GetMissionTypesCallBack(type, listener));
	}

	@Override
	public void getDrafts(String title) {
		Type type = new TypeToken<List<Draft>>() {}.getType();
		// title goes to LocationAPI for the autocompletion lookup, and each call issues its own
		// request.
		LocationAPI.getDrafts(title, new GetDraftsCallBack(type, listener));
	}

	@Override
	public void getSavedLocations() {
		Type type = new TypeToken<List<Point>>() {}.getType();
		LocationAPI.getSavedLocations(new GetSavedLocationsCallBack(type, listener));
	}

	@Override
	public void insertTraffic(String saveName, String beginDate, String endDate, String beginTime, String endTime,
							  String personList, String locationList, int status, int type) {
		// resultType is only the Gson type for the callback. The traffic type travels in the type
		// argument.
		Type resultType = new TypeToken<List<Result>>() {}.getType();
		// personList and locationList are the packed LocationXML strings from the presenter.
		// status and type follow its IO, MISSION, LEAVE and OVER_TIME codes.
		LocationAPI.insertTraffic(saveName, beginDate, endDate, beginTime, endTime, personList, locationList, status, type,
				new InsertTrafficCallBack(resultType, listener));
	}
}
