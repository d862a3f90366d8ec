package cn.allenex.base.util

import android.content.res.Resources
import android.util.TypedValue

inline fun <reified T : Enum<T>> getEnumValueOrNullByName(
    enumName: String,
    ignoreCase: Boolean = false
): T? {
    return try {
        if (ignoreCase) {
            // Case-insensitive lookup scans every constant and yields null when none matches,
            // without throwing.
            enumValues<T>().firstOrNull { it.name.equals(enumName, ignoreCase) }
        } else {
            // Exact match throws IllegalArgumentException for an unknown name, which the catch
            // turns into null.
            enumValueOf<T>(enumName)
        }
    } catch (e: IllegalArgumentException) {
        null
    }
}

inline fun <T> List<T>.getItemOrDefaultInList(index: Int, default: T): T {
    return if (index in 0 until size) {
        get(index)
    } else {
        default
    }
}

inline fun <T, reified K> MutableMap<T, K>.getValueWithInit(
    key: T,
    initValue: () -> K,
    checkValidValue: (K?) -> Boolean = { it != null }
): K {
    var value = get(key)
    // By default a missing or null value triggers initValue, which is then stored under the key.
    if (!checkValidValue(value)) {
        value = initValue()
        this[key] = value
    }
    @Suppress("UNCHECKED_CAST")
    return value as K
}

// 扩展函数方式实现 dp转px
fun Float.dp(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}

fun ByteArray.toIntValue(radix: Int, default: Int): Int {
    return if (isEmpty()) {
        default
    } else {
        // Each byte becomes two hex digits, so bytes 0x01 0xFF give "01ff"; parsing that with
        // radix 16 gives 511. Four bytes keep their bits, so 0x80 0x00 0x00 0x00 gives
        // Int.MIN_VALUE; input longer than four bytes can exceed that and throw.
        this.joinToString(separator = "", transform = { "%02x".format(it) })
            .toUInt(radix).toInt()
    }
}

fun String.isMac(): Boolean {
    // Only uppercase hex pairs separated by colons match; lowercase or dash forms are rejected.
    val regex = Regex("([0-9A-F]{2}):([0-9A-F]{2}):([0-9A-F]{2}):([0-9A-F]{2}):([0-9A-F]{2}):([0-9A-F]{2})")
    return regex.matches(this)
}
