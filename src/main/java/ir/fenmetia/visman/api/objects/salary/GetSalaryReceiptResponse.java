/*
 * Result subtype carrying PayStubs entries in a field named receipt.
 */
package ir.fenmetia.visman.api.objects.salary;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.PayStubs;

import java.util.List;

public class GetSalaryReceiptResponse extends Result {
    public List<PayStubs> receipt;
}
