/*
 * Sends the salary receipt request through SalaryAPI and turns the reply into presenter callbacks.
 * The callback parses the raw body as a list of PayStubs, wraps it in a GetSalaryReceiptResponse
 * and passes it on. A parse error, a request failure or no internet access each lead to a single
 * presenter failure method.
 */
package ir.fenmetia.visman.salary;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.salary.GetSalaryReceiptResponse;
import ir.fenmetia.visman.api.services.SalaryAPI;
import ir.fenmetia.visman.model.PayStubs;

import java.lang.reflect.Type;
import java.util.List;

public class SalaryReceiptInteractorImpl implements SalaryReceiptInteractor {
    /**
     * Receives each outcome of the request; it is set once in the constructor.
     */
    SalaryReceiptPresenter presenter;

    public SalaryReceiptInteractorImpl(SalaryReceiptPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getSalaryReceipt(String start, String end, int personId, int year, int rtype) {
        // The anonymous TypeToken subclass keeps the generic List<PayStubs> type for Gson, which a
        // plain class literal would lose.
        Type type = new TypeToken<List<PayStubs>>() {
        }.getType();
        SalaryAPI.getSalaryReceipt(start, end, personId, year, rtype, new GetSalaryReceipCallBack(type, presenter));
    }

    /**
     * Static, so it holds no reference to the interactor, only to the presenter passed in.
     */
    private static class GetSalaryReceipCallBack extends APICallBack<GetSalaryReceiptResponse, SalaryReceiptPresenter> {
        public GetSalaryReceipCallBack(Type type, SalaryReceiptPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetSalaryReceiptResponse response) {
            listener.salaryReceiptRetrieved(response);
        }

        @Override
        public void onResponse(String response) {
            // Any exception while parsing or handing on the body is reported as a failed receipt
            // instead of being thrown.
            try {
                GetSalaryReceiptResponse receiptResponse = new GetSalaryReceiptResponse();
                receiptResponse.receipt = gson.fromJson(response, type);
                onResponse(receiptResponse);
            } catch (Exception e) {
                listener.failedToReceiveSalaryReceipt();
            }
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            listener.failedToReceiveSalaryReceipt();
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.noInternetConnection();
        }
    }
}
