/*
 * Callbacks through which the presenter shows a fetched receipt, a failed fetch or a lost internet
 * connection.
 */
package ir.fenmetia.visman.salary;

import ir.fenmetia.visman.model.PayStubs;
import ir.fenmetia.visman.skeleton.view.APIView;

public interface SalaryReceiptView extends APIView {

    void displayNoInternetConnection();

    void displayReceipt(PayStubs receipt);

    void displayReciveReceiptFailed();
}
