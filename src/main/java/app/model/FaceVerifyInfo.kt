/*
 * Serializable face verification record: certifyId defaults to empty, but authId has no default
 * and must be passed.
 */
package app.model

import java.io.Serializable

data class FaceVerifyInfo(
    var certifyId: String = "",
    var authId: Long?,
) :Serializable
