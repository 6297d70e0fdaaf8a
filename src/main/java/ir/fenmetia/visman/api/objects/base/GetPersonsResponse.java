/*
 * Result subtype carrying Person entries, the same model as GetParentsResponse uses.
 */
package ir.fenmetia.visman.api.objects.base;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.Person;

import java.util.List;

public class GetPersonsResponse extends Result {
    public List<Person> persons;
}
