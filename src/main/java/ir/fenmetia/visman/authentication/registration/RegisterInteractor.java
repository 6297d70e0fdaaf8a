/*
 * Network operations for registration; each one reports its reply to the presenter.
 */
package ir.fenmetia.visman.authentication.registration;

public interface RegisterInteractor {

     void registerDemoUser(String mobileNumber, String androidID);
     void registerUser(String mobileNumber, String serialNumber, String androidID);
     void checkAccount(String androidID);
}
