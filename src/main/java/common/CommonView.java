package common;

import dialog.DialogHelper;
import toast.ToastUtil;

/**
 * What every presenter may ask of its screen: loading shown and hidden, a short message.
 */
public interface CommonView {
    /** A wait dialog over the current screen. */
    default void showLoading() {
        DialogHelper.instance.showWait(null);
    }

    /** Closes the dialog that is showing, if any. */
    default void hideLoading() {
        DialogHelper.instance.dismiss();
    }

    default void showMessage(String message) {
        ToastUtil.show(message);
    }
}
