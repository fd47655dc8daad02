/*
 * Carries one serializable goods record from a user's list, with order, price, author and
 * blockchain details; byDistributed returns true only when StringUtils.hasValue accepts
 * blockchainToken.
 */
package app.model

import util.StringUtils
import java.io.Serializable

/**
 * Goods name, author logo, author name and picture URL default to empty strings, while every
 * nullable field has no default and must be passed, even as null.
 */
data class MineListGoodsInfo (
    val createdOn: String?,
    val modifiedOn: String?,
    val tradingId: Long?,
    val userId: Long?,
    val goodsId: Long?,
    var goodsName: String = "",
    var authorLogo: String = "",
    var authorName: String = "",
    var blockchainProviderId: Long?,
    var blockchainProviderName: String?,
    val picUrl: String = "",
    val orderNo: String?,
    val orderStatus: Int?,
    val payPrice: Double?,
    val blockchainToken: String?,
    val tradingIdStr: String?,
    val createdOnStr: String?,
    val modifiedOnStr: String?
) : Serializable {

    //=== 是否已经上链
    fun byDistributed() = if(StringUtils.hasValue(blockchainToken)) true else false
}
