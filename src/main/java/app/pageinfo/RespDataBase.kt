/*
 * Holds one API response envelope: status flags, server texts and a generic payload that Gson
 * reads from the JSON key "datas". It is Serializable, so a non-null payload must be serializable
 * too or Java serialization fails.
 */
package app.pageinfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RespDataBase<T>
constructor(
    var success: Boolean = false,
    var message: String? = null,
    var code: String? = null,
    @SerializedName("datas") var data: T? = null,
    var cache: Boolean = true,
    var ticket: String? = null,
    var toast:String?=null,
    var alert:String?=null,
    //本次调用接口的真实地址
    var url:String?=null,
    //本次调用接口传入参数列表
    var reqParamMap:Map<String,Any>?=null,
): Serializable{
    /**
     * cache defaults to true, so a response built without that field reports itself as cached.
     */
    fun isCache(): Boolean {
        return cache
    }

    fun isSuccess(): Boolean {
        return success
    }

    override fun toString(): String {
        return "RespDataBase(success=$success, message=$message, code=$code, data=$data, cache=$cache, ticket=$ticket, toast=$toast, alert=$alert, url=$url, reqParamMap=$reqParamMap)"
    }
}
