/*
 * Describes an uploaded file by its name, short URL and long URL, each nullable and without a
 * default.
 */
package app.pageinfo

import java.io.Serializable

data class UploadResp(
    var fileName: String?,
    var shortUrl: String?,
    var longUrl: String?
): Serializable {
    override fun toString(): String {
        return "UploadResp(fileName=$fileName, shortUrl=$shortUrl, longUrl=$longUrl)"
    }
}
