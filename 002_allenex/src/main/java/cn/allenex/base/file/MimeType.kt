/*
 * Pairs each media kind with a subtype name, and builds a MIME-style "type/subtype" string from
 * the two. The top-level part comes from the FileType value's typeName. The entries store their
 * subtype in mixed case, but getTypeName lowercases it, so the stored case never reaches the
 * output.
 */
package cn.allenex.base.file

enum class MimeType(
    val fileType: FileType,
    val subTypeName: String
) {
    TEXT_PLAIN(fileType = FileType.TEXT, subTypeName = "plain"),
    TEXT_HTML(fileType = FileType.TEXT, subTypeName = "HTML"),
    TEXT_CSS(fileType = FileType.TEXT, subTypeName = "CSS"),
    TEXT_JAVASCRIPT(fileType = FileType.TEXT, subTypeName = "JAVASCRIPT"),

    IMAGE_JPEG(fileType = FileType.IMAGE, subTypeName = "JPEG"),
    IMAGE_PNG(fileType = FileType.IMAGE, subTypeName = "PNG"),
    IMAGE_GIF(fileType = FileType.IMAGE, subTypeName = "GIF"),
    IMAGE_BMP(fileType = FileType.IMAGE, subTypeName = "BMP"),
    IMAGE_X_ICON(fileType = FileType.IMAGE, subTypeName = "x-icon"),
    IMAGE_WEBP(fileType = FileType.IMAGE, subTypeName = "webp"),
    IMAGE_SVG_XML(fileType = FileType.IMAGE, subTypeName = "svg+xml"),

    AUDIO_MPEG(fileType = FileType.AUDIO, subTypeName = "MPEG"),
    AUDIO_WAV(fileType = FileType.AUDIO, subTypeName = "WAV"),
    /**
     * AUDIO_OGG and VIDEO_OGG share the subtype "OGG" and differ only in fileType.
     */
    AUDIO_OGG(fileType = FileType.AUDIO, subTypeName = "OGG"),

    APPLICATION_JSON(fileType = FileType.APPLICATION, subTypeName = "json"),
    VIDEO_MP4(fileType = FileType.VIDEO, subTypeName = "MP4"),
    VIDEO_WEBM(fileType = FileType.VIDEO, subTypeName = "WEBM"),
    VIDEO_OGG(fileType = FileType.VIDEO, subTypeName = "OGG")
    ;

    fun getTypeName(): String {
        // For example, TEXT_HTML yields TEXT's typeName, a slash, then "html", and IMAGE_SVG_XML
        // ends in "svg+xml".
        return "${fileType.typeName}/${subTypeName.lowercase()}"
    }
}
