package app.model

import java.io.Serializable

/**
 * The logged-in user's profile as the user info request returns it. ocrRecordStatus 1 means
 * real-name verified; userBlock is the chain address, empty until one is assigned.
 */
data class UserInfo(
    var userId: Long? = null,
    var nickname: String? = null,
    var phone: String? = null,
    var userPhoto: String? = null,
    var ocrRecordStatus: Int? = null,
    var userBlock: String = "",
    var accountType: String? = null,
    var token: String? = null,
) : Serializable
