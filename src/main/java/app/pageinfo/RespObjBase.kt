/*
 * Wraps a single optional payload object, null by default, for Java serialization.
 */
package app.pageinfo

import java.io.Serializable

data class RespObjBase<T>
constructor(
    val obj: T? = null
): Serializable{
    override fun toString(): String {
        return "RespObjBase(obj=$obj)"
    }
}
