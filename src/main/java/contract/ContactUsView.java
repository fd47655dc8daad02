package contract;

import app.model.ContactUsResponse;
import common.CommonView;

public interface ContactUsView extends CommonView {
    void showContactInfo(ContactUsResponse response);
}
