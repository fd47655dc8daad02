/*
 * Serializable app version record that decides whether an upgrade must be forced.
 */
package app.model

import java.io.Serializable

data class AppVersionInfo(
    var version: Int?,
    var minVersion: Int = 0,
    var businessVersion: Int?,
    var forceUpgrade: Int?,
    var updateContent: String = "",
    var appUrl: String = "",
):Serializable{
    fun isForceUpgrade():Boolean{
        // A null version skips the minVersion test; version 3 with minVersion 5 forces the
        // upgrade.
        version?.let {
            if (it < minVersion){
                return true
            }
        }
        return forceUpgrade == 1
    }
}
