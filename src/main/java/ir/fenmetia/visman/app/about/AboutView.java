/*
 * View contract for the About screen: APIView plus a showInformation callback.
 */
package ir.fenmetia.visman.app.about;

import ir.fenmetia.visman.skeleton.view.APIView;

public interface AboutView extends APIView {

    void showInformation();

}
