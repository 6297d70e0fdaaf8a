/*
 * Shows one message popup at a time through static state. setGravity and setCallBack configure the
 * next popup, showPopup builds it and shows it centered over the anchor's window, and close
 * dismisses it, fires the callback once and resets gravity to center. Because every field is
 * static, setGravity has to be called before showPopup to affect the text, and the touch listener
 * reads whichever closeOnTouch value the latest showPopup stored.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.fenmetia.visman.R;

public class Popup {

    private static PopupWindow popupWindow;
    private static int gravity = Gravity.CENTER;
    private static PopupCallBack callBack;
    private static boolean touchClose = true;

    public static void showPopup(View anchorView, String text, boolean showProgress, boolean closeOnTouch) {

        touchClose = closeOnTouch;

        View popupView = ((LayoutInflater) anchorView.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup, null);


        // Creating the PopupWindow
        popupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The window is always centered; the gravity field affects only the text alignment inside
        // it.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        TextView tv = popupView.findViewById(R.id.text);

        if (tv != null) {
            tv.setText(text);
            tv.setGravity(gravity);

        }

        if (!showProgress) {
            ProgressBar pb = popupView.findViewById(R.id.progress);
            pb.setVisibility(View.GONE);
        }

        // The listener consumes every touch on the popup; with closeOnTouch false the touches are
        // swallowed and only a call to close removes it.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (touchClose)
                    close();


                return true;

            }
        });
    }

    public static void close() {

        gravity = Gravity.CENTER;
        // Nothing is shown yet when a reply comes before a posted showPopup has run.
        if (popupWindow != null)
            popupWindow.dismiss();
        popupWindow = null;
        System.gc();

        // The callback is cleared after it runs, so a second close does not fire it again and each
        // popup needs its own setCallBack.
        if (callBack != null) {
            callBack.popupDismiss();
            callBack = null;
        }

    }

    public static void setGravity(int gr) {
        gravity = gr;
    }

    public static void setCallBack(PopupCallBack c) {
        callBack = c;
    }

}
