package contract;

import app.model.FaceVerifyInfo;
import common.CommonView;

public interface FaceVerifyView extends CommonView {
    /** The certify id and auth id of a started verification. */
    void onCertifyInfo(FaceVerifyInfo info);

    void showToastMessage(String message);
}
