/*
 * Declares the one call that requests a salary receipt.
 */
package ir.fenmetia.visman.salary;

public interface SalaryReceiptInteractor {

    void getSalaryReceipt(String start, String end, int personId, int year, int rtype);
}
