/*
 * View contract the home presenter drives: it opens the login page and supplies a push token.
 */
package ir.fenmetia.visman.home;

import ir.fenmetia.visman.skeleton.view.APIView;

public interface HomeView extends APIView {
    void showLoginPage();
    String getPusheToken();
}
