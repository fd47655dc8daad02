package app.view;

import app.model.UserInfo;
import common.CommonView;

public interface MineView extends CommonView {
    /**
     * userInfo.userBlock is empty, not null, until a chain address is assigned.
     */
    void showUserInfo(UserInfo userInfo);

    void hideRefreshing();
}
