package common;

import dialog.DialogHelper;
import toast.ToastUtil;

/**
 * What every presenter may ask of its screen: loading shown and hidden, a short message.
 */
public interface CommonView {
    /** No indicator by default; a screen with its own indicator overrides this. */
    default void showLoading() {
    }

    /** Closes the progress dialog that is showing, if any. */
    default void hideLoading() {
        DialogHelper.instance.dismiss();
    }

    default void showMessage(String message) {
        ToastUtil.showToast(message);
    }
}
