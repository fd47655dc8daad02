package app.pageinfo

/**
 * Not a data class, so two keys with equal fields still compare unequal.
 */
class PageKey(
    val page: Int,//第几页
    val subtype: Int = 0,//二级分类id 或者 二级评论类型
)
