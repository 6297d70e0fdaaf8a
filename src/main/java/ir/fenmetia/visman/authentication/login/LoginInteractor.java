/*
 * Contract for sending a username and password to the authentication service.
 */
package ir.fenmetia.visman.authentication.login;

public interface LoginInteractor {

    void login(String userName, String pass);
}
