/*
 * Maps file suffixes to MimeType values, building the read-only table lazily on first lookup and
 * falling back to plain text.
 */
package cn.allenex.base.file

object AllenexFileManage {

    private val suffixMimeTypeMap: Map<String, MimeType> by lazy {
        //mapOf 创建一个只读map
        mapOf(
            ".txt" to MimeType.TEXT_PLAIN,
            ".html" to MimeType.TEXT_HTML,
            ".htm" to MimeType.TEXT_HTML,
            ".css" to MimeType.TEXT_CSS,
            ".js" to MimeType.TEXT_JAVASCRIPT,

            ".jpeg" to MimeType.IMAGE_JPEG,
            ".jpg" to MimeType.IMAGE_JPEG,
            ".png" to MimeType.IMAGE_PNG,
            ".ico" to MimeType.IMAGE_X_ICON,
            ".gif" to MimeType.IMAGE_GIF,
            ".bmp" to MimeType.IMAGE_BMP,
            ".webp" to MimeType.IMAGE_WEBP,
            ".svg" to MimeType.IMAGE_SVG_XML,
            ".svgz" to MimeType.IMAGE_SVG_XML,


            )
    }

    fun getMimeTypeByFileSuffix(suffix: String): MimeType {
        // Lookup is exact and case-sensitive, with the leading dot included: ".png" gives
        // IMAGE_PNG, while "png" or ".PNG" gives TEXT_PLAIN.
        return suffixMimeTypeMap[suffix] ?: MimeType.TEXT_PLAIN
    }


}
