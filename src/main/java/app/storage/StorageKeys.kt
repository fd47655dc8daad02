/*
 * Holds the MMKV store names and the key strings kept in them as compile-time constants, so every
 * reader and writer uses the same spelling.
 */
package app.storage

object StorageKeys {
    object AppKeys {
        /**
         * APP_STORE and H5_STORE are the mmapIDs passed by AppStorage and H5Storage; changing
         * either points that object at a different store and leaves old values unread.
         */
        const val APP_STORE = "app"
        const val H5_STORE = "app_h5"
        /**
         * Names the entry in each store that holds the comma-separated list of keys to delete on
         * logout.
         */
        const val LOGOUT_CLEAN_KEYS = "logout_clean_keys"

        const val FIRST_OPEN_TIME_UDID_KEY = "app_first_open_time_udid"
        const val ENVIRONMENT_KEY = "app_environment"
        const val PRIVATE_PROTOCOL_KEY = "app_private_protocol_key"
        const val PUSH_NOTIFICATION_KEY = "app_push_notification_key"
    }

    object UserKeys {
        const val USER_DATA = "user_data"
        const val LOGIN_DATA = "user_login_data"

        const val USER_ID = "user_id"
        const val LOGIN_NAME = "user_login_name"
        const val NICK = "user_nick"
        const val WEI_XIN_HAO = "user_wei_xin_hao"
        const val AVATAR = "user_avatar"
        const val REAL_NAME = "user_real_name"
        const val MOBILE = "user_mobile"
        const val ROLE_ID = "user_role_id"
        const val OPERA_PWD = "user_opera_pwd"
        const val OCR_RECORD_STATUS = "user_ocr_record_status"
        const val BLOCK_HASH = "user_block_hash"

        const val LOGIN_TOKEN = "user_login_token"
        const val LOGIN_PWD_FLAG = "user_login_pwd_flag"
        const val LOGIN_UDID = "user_login_udid"
        const val LOGIN_TIME = "user_login_time"
    }
}
