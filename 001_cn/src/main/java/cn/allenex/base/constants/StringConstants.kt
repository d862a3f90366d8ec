/*
 * Shared string constants for the empty string and a single space.
 */
package cn.allenex.base.constants

/**
 * Describe: 常用的常量字符串
 */
object StringConstants {
    const val STRING_CONSTANT_EMPTY = ""
    const val STRING_CONSTANT_BLANK = " "
}
