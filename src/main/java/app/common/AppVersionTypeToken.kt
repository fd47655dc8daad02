/*
 * Carries the full nested generic response type for Gson parsing of version responses.
 */
package app.common

import app.model.AppVersionInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import com.google.gson.reflect.TypeToken

class AppVersionTypeToken : TypeToken<RespDataBase<RespObjBase<AppVersionInfo>>>()
