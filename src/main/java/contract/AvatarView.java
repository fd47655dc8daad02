package contract;

import common.CommonView;

/**
 * Profile screens: the uploaded avatar url is ready; the nickname was changed.
 */
public interface AvatarView extends CommonView {
    default void onAvatarUpdated(String url) {
    }

    default void onNicknameUpdated(String nickname) {
    }
}
