/*
 * Presenter for the salary receipt screen. It keeps the chosen year, month, receipt type and
 * person, and passes receipt requests to its interactor, which reports back through
 * salaryReceiptRetrieved, failedToReceiveSalaryReceipt or noInternetConnection. The person choice
 * is an index into App.persons, which may be null until loaded, so the person lookups check it.
 * Results are shown only while a view is attached; onStop detaches it, so replies that arrive
 * later are ignored.
 */
package ir.fenmetia.visman.salary;

import ir.fenmetia.visman.api.objects.salary.GetSalaryReceiptResponse;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;
import ir.fenmetia.visman.utils.PersianDate;

/**
 * Holds the salary screen's month, receipt type and person, over the person list App loads.
 */
public class SalaryReceiptPresenterImpl extends APIPresenter implements SalaryReceiptPresenter {

    /**
     * The receipt types; the request sends the chosen index.
     */
    private static final String[] TYPES = {"فیش حقوق", "فیش عیدی"};

    private SalaryReceiptView view;
    private final SalaryReceiptInteractor interactor;

    /**
     * The year and month start at the current Persian date.
     */
    private int year = PersianDate.getCurrentYear();
    private int month = PersianDate.getCurrentMonth();
    private int typeIdx = 0;
    /**
     * A user who is not admin sees only their own receipt: the single person of their list.
     */
    private int personIdx = User.isAdmin() ? -1 : 0;

    SalaryReceiptPresenterImpl(SalaryReceiptView view) {
        this.view = view;
        // The interactor is given this presenter so it can report results back.
        interactor = new SalaryReceiptInteractorImpl(this);
    }

    @Override
    public int getSelectedYear() {
        return year;
    }

    @Override
    public int getSelectedMonth() {
        return month;
    }

    @Override
    public void setSelectedDate(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    public int getPersonsCount() {
        // -1 means the list isn't loaded yet, as opposed to 0 for a loaded but empty list.
        return App.persons == null ? -1 : App.persons.size();
    }

    @Override
    public String[] getPersonsArray() {
        return Person.fullNameList(App.persons);
    }

    @Override
    public Person getSelectedPerson() {
        // Any of these gives null: an index of -1 (an admin who hasn't chosen), an unloaded list,
        // or an index past the end, such as index 5 with a list of 3.
        if (personIdx == -1 || App.persons == null || personIdx >= App.persons.size())
            return null;
        return App.persons.get(personIdx);
    }

    @Override
    public void onChoosePerson(int pos) {
        personIdx = pos;
    }

    @Override
    public int getSelectedPersonIdx() {
        return personIdx;
    }

    @Override
    public int getSelectedPersonID() {
        Person person = getSelectedPerson();
        // -1 stands for no person, following getSelectedPerson.
        return person == null ? -1 : person.personnelId;
    }

    @Override
    public String[] getTypesArray() {
        return TYPES;
    }

    @Override
    public void setSelectedType(int i) {
        typeIdx = i;
    }

    @Override
    public int getSelectedTypeIdx() {
        return typeIdx;
    }

    @Override
    public String getSelectedTypeName() {
        // typeIdx is not range-checked when set, so only 0 and 1 are valid here.
        return TYPES[typeIdx];
    }

    @Override
    public void getSalaryReceipt(String start, String end, int personId, int year, int typeIdx) {
        // The arguments are passed on as given; the stored selections aren't read here, so the
        // caller supplies them.
        interactor.getSalaryReceipt(start, end, personId, year, typeIdx);
    }

    @Override
    public void salaryReceiptRetrieved(GetSalaryReceiptResponse response) {
        if (view == null)
            return;
        // Only the first receipt is shown, and a null or empty list counts as a failed receipt.
        if (response.receipt == null || response.receipt.isEmpty())
            view.displayReciveReceiptFailed();
        else
            view.displayReceipt(response.receipt.get(0));
    }

    @Override
    public void failedToReceiveSalaryReceipt() {
        if (view != null)
            view.displayReciveReceiptFailed();
    }

    @Override
    public void noInternetConnection() {
        if (view != null)
            view.displayNoInternetConnection();
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the view after the base onStop releases the screen and turns later replies into
        // no-ops through the null checks above.
        view = null;
    }
}
