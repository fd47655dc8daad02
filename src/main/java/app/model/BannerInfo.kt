/*
 * Serializable banner record whose fields are all nullable, so readers must handle missing values.
 */
package app.model

import java.io.Serializable

data class BannerInfo(
    val resourceURL: String?,
    val jumpMode: Int?,
    val pictureURL: String?,
    val psID: Long?,
    val remark: String?,
):Serializable
