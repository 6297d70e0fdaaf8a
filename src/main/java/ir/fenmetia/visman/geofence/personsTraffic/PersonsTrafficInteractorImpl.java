/*
 * Sends a SOAP request for the personnel traffic of a date, together with the current user's id,
 * connection string and serial flag. It cuts the JSON array out of the reply and parses it into
 * Person objects for the presenter. Failures while building the request, reaching the network or
 * parsing the reply all end in failedToGetPersonsTraffic.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.api.gson.NullStringToEmptyAdapterFactory;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.User;

import java.lang.reflect.Type;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PersonsTrafficInteractorImpl implements PersonsTrafficInteractor {

    private PersonsTrafficPresenter listener;
    private Gson gson;

    PersonsTrafficInteractorImpl(PersonsTrafficPresenter presenter) {
        this.listener = presenter;
        // Lenient mode accepts JSON that strict Gson parsing would reject.
        this.gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                .setLenient()
                .create();
    }

    @Override
    public void getPersonnelTraffic(String date) {

        try {
            SoapObject request = new SoapObject();
            request.addProperty("Date", date);
            request.addProperty("UserID", User.getId());
            request.addProperty("connectionString", User.getConnectionString());
            request.addProperty("isSerial", User.getIsSerial());

            final RequestCore core = new RequestCore(request, "LocationTrafficPersonnel_PersonnelSelect", false);
            core.setRequestListener(new RequestCore.RequestListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        // Keeps the text from the first '[' to the last ']' inclusive. With no
                        // '[', indexOf returns -1 and substring throws; the catch turns that into
                        // a failure.
                        response = response.substring(response.indexOf("["), response.lastIndexOf("]") + 1);

                        Type type = new TypeToken<List<Person>>() {
                        }.getType();

                        List<Person> result = gson.fromJson(response, type);

                        listener.onPersonsTrafficRetrieved(result);

                    } catch (Exception e) {
                        // Parsing errors reuse the failure path, so the presenter gets the same
                        // error callback as for network faults.
                        onFailure(e);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listener.failedToGetPersonsTraffic();
                }

                @Override
                public void onFailedToAccessInternet() {
                    listener.failedToGetPersonsTraffic();
                }
            });
            core.sendRequest();

        } catch (Exception e) {
            // Errors while building or sending the request also report failure, instead of
            // propagating to the caller.
            listener.failedToGetPersonsTraffic();
        }
    }
}
