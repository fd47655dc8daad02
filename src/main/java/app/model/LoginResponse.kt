/*
 * Serializable login result; every property is a var with a default, so an instance can be created
 * with no arguments and filled in field by field.
 */
package app.model

import java.io.Serializable

/**
 * Name, nick, avatar and real name default to empty strings, while ids, mobile, token, udid and
 * login time default to null.
 */
data class LoginResponse(var userId:Long?=null,
                         var loginName:String="",
                         var nick:String="",
                         var avatar:String="",
                         var realName:String="",
                         var mobile:String?=null,
                         var roleId:Long?=null,
                         var loginFlag:Int=1,
                         var token:String?=null,
                         var loginUdid:String?=null,
                         var needSmsVerify:Boolean=false,
                         var loginTime:String?=null): Serializable
