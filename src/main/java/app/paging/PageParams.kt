/*
 * Extensions that put curPage and pageSize into the receiver map and return that same map, so
 * calls chain.
 */
package app.paging

import java.util.HashMap

fun HashMap<String, Any>.putPageParams(cur:Int,pageSize:Int):HashMap<String, Any>{
    put("curPage",cur)
    put("pageSize",pageSize)
    return this
}
/**
 * Identical to putPageParams; later calls overwrite both keys.
 */
fun HashMap<String, Any>.putPageParamsAgain(cur:Int, pageSize:Int):HashMap<String, Any>{
    put("curPage",cur)
    put("pageSize",pageSize)
    return this
}
