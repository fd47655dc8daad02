/*
 * Carries a paged result: page info and a flat item list sharing element type T, plus two status
 * integers defaulting to zero.
 */
package app.pageinfo

import java.io.Serializable

data class RespPageBase<T>
constructor(
    val loginFlag: Int? = 0,
    val ocrRecordStatus:Int?=0,
    val page: PageInfo<T>?=null,
    val dataList:List<T>?=null,
): Serializable{
    override fun toString(): String {
        return "RespPageBase(loginFlag=$loginFlag, ocrRecordStatus=$ocrRecordStatus, page=$page, dataList=$dataList)"
    }
}
