/*
 * Maps broad file categories to lowercase names matching MIME top-level types.
 */
package cn.allenex.base.file

enum class FileType(val typeName: String) {
    TEXT("text"),
    IMAGE("image"),
    AUDIO("audio"),
    APPLICATION("application"),
    VIDEO("video")
}
