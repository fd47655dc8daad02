package app.account

import app.base.BasePresenter
import app.model.LoginResponse
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import app.pageinfo.UserSession
import app.storage.AppStorage
import app.storage.StorageKeys
import com.google.gson.Gson

/**
 * Accepts login responses: a response carrying a token opens the session (UserSession) and keeps
 * the raw login under StorageKeys.UserKeys.LOGIN_DATA, then the caller's follow-up runs.
 */
class AccountManager private constructor() {

    /** Set once a login has been accepted; it stays set when its user info is saved. */
    var isLoggedIn = false
        private set

    fun setLoggedIn(loggedIn: Boolean) {
        isLoggedIn = loggedIn
    }

    /**
     * Runs onAccepted only for a successful response with a token; any other response is left
     * to the presenter's own error handling.
     */
    fun retryIfNeeded(
        presenter: BasePresenter,
        resp: RespDataBase<RespObjBase<LoginResponse>>?,
        isSuperPwd: Boolean,
        cleanOnLogout: Boolean,
        onAccepted: () -> Unit
    ) {
        val login = resp?.data?.obj
        // Nothing is stored and the session is left as it was unless the response succeeded and
        // carries a non-empty token.
        if (resp?.success != true || login == null || login.token.isNullOrEmpty()) return
        // The login is saved, the session opened and the flag set before onAccepted runs, so the
        // follow-up sees all three.
        AppStorage.put(StorageKeys.UserKeys.LOGIN_DATA, Gson().toJson(login), cleanOnLogout)
        UserSession.getInstance().update(login.userId, login.roleId, login.token, isSuperPwd)
        setLoggedIn(true)
        onAccepted()
    }

    companion object {
        /**
         * The single shared instance; the constructor is private.
         */
        private val manager = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = manager
    }
}
