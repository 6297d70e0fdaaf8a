/*
 * Listener that Popup.close calls after dismissing the popup, then discards.
 */
package ir.fenmetia.visman.custom;

public interface PopupCallBack {

    void popupDismiss();

}
