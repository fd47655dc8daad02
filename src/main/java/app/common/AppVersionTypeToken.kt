package app.common

import app.model.AppVersionInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import yg.a_2

/**
 * Type token carrying the nested generic response type for JSON parsing.
 */
class AppVersionTypeToken : a_2<RespDataBase<RespObjBase<AppVersionInfo>>>()
