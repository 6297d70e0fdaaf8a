package ir.fenmetia.visman.skeleton.view;

import android.content.Context;
import android.support.design.widget.Snackbar;

import ir.fenmetia.visman.api.APICall;

/**
 * Contract for views that report API failures and show messages. The abstract activity and
 * fragment offer a retry action that executes the same call again.
 */
public interface APIView {
    /**
     * shows a message for inform user that the api call was failed due to business problems
     *
     *
     * @param call the api call which faced with this problem
     * @param code a message representing api call error
     */
    void showAPIError(APICall call, String code);

    /**
     * shows a message for inform user that the api call was failed due to server problems
     *
     *
     * @param call the api call which faced with this problem
     */
    void showServerError(APICall call, Exception e);

    /**
     * shows a message for inform user that the api call was failed due to connection problems
     *
     * @param call the api call which faced with this problem
     */
    void showConnectionError(APICall call);

    /**
     * shows a message on the view
     *
     * @param htmlMessage the message that should be shown
     */
    void showMessage(String htmlMessage);

    /**
     * shows a message on the view
     *
     * @param stringRes the message resource id that should be shown
     */
    void showMessage(int stringRes);

    /**
     * shows a message on the view
     *
     * @param stringFormatRes the format string resource id that should be shown
     * @param args the arguments that should be applied on the string resource
     */
    void showMessage(int stringFormatRes, Object... args);

    /**
     * shows a snack message on the view
     *
     * @return The Snackbar showing the message
     */
    Snackbar showSnack(int stringRes);

    /**
     * shows a snack message on the view
     *
     * @param stringFormatRes the format string resource id that should be shown
     * @param args the arguments that should be applied on the string resource
     */
    void showSnack(int stringFormatRes, Object... args);

    /**
     * closes the view
     */
    void finishSelf();

    /**
     * Source of resources and UI. A fragment returns its host activity, which is null while
     * detached.
     */
    Context getContext();
}
