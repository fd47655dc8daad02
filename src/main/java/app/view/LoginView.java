package app.view;

import common.CommonView;

/**
 * SMS login: a wrong code (SMS_004), or another SMS error with its code.
 */
public interface LoginView extends CommonView {
    void onWrongCode(String message);

    /**
     * errorKey is the SMS error code for errors other than SMS_004.
     */
    void onVerifyFailed(String errorKey, String errorMessage);
}
