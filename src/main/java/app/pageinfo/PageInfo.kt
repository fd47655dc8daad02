/*
 * Paging state with a generic payload; it is Serializable, but writing it out needs dataList's
 * runtime value to be serializable too.
 */
package app.pageinfo

import java.io.Serializable

data class PageInfo<T>(
    var pageCount: Int = 1,
    val pageLimit: Boolean=true,
    var startPage: Int = 1,
    var curPage: Int = 1,
    var totalSize: Int = 1,
    var totalPage: Int = 1,
    var offset: Int = 1,
    val dataList: T? = null,
    var pageSize: Int = 10,
    var limit: Int = 10,
    var endPage: Int = 10

) : Serializable
