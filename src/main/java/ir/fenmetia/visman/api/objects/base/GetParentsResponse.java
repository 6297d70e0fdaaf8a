/*
 * Result subtype carrying the Person entries returned as parents.
 */
package ir.fenmetia.visman.api.objects.base;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.Person;

import java.util.List;

public class GetParentsResponse extends Result {
    public List<Person> parents;
}
