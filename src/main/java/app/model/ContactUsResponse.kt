/*
 * Serializable contact details in which every field except email defaults to an empty string, and
 * email defaults to null.
 */
package app.model

import java.io.Serializable

data class ContactUsResponse(
    var qq: String = "",
    var publicName: String = "",
    var qrcode: String = "",
    var weChat: String = "",
    var email : String? = null,
): Serializable
