/*
 * Contract through which the view and interactor reach the presenter: it stores the selected
 * month, person and receipt type, forwards receipt requests, and receives the request's outcome.
 */
package ir.fenmetia.visman.salary;

import ir.fenmetia.visman.api.objects.salary.GetSalaryReceiptResponse;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface SalaryReceiptPresenter extends APIListener {
    int getSelectedYear();

    int getSelectedMonth();

    void setSelectedDate(int year, int month);

    /**
     * The activity reads -1 as a person list not loaded yet and 0 as an empty list.
     */
    int getPersonsCount();

    String[] getPersonsArray();

    Person getSelectedPerson();

    void onChoosePerson(int pos);

    int getSelectedPersonIdx();

    int getSelectedPersonID();

    String[] getTypesArray();

    void setSelectedType(int i);

    int getSelectedTypeIdx();

    String getSelectedTypeName();

    void getSalaryReceipt(String start, String end, int personId, int year, int typeIdx);

    void salaryReceiptRetrieved(GetSalaryReceiptResponse response);

    void failedToReceiveSalaryReceipt();

    void noInternetConnection();
}
