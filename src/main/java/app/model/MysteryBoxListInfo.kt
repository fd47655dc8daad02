/*
 * Carries one serializable mystery box order record with order, payment, preview and status
 * fields.
 */
package app.model

import java.io.Serializable

/**
 * Only previewPicUrl and boxName default to empty strings, and only boxName and status can be
 * reassigned.
 */
data class MysteryBoxListInfo (
    val orderNo: String?,
    val payNum: String?,
    val orderStatus: Int?,
    val orderStatusStr: String?,
    val previewPicUrl: String = "",
    val tradingId: Long?,
    var boxName: String = "",
    val boxId: Long?,
    val userId: Long?,
    var status: Int?
) : Serializable
