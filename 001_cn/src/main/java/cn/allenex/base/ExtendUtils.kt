/*
 * Looks up an enum constant by name and returns null, rather than throwing, when no constant
 * matches.
 */
package cn.allenex.base

inline fun <reified T : Enum<T>> getEnumValueOrNullByName(enumName: String,
                                                          ignoreCase: Boolean = false): T?
        = try {
            if (ignoreCase) {
                enumValues<T>().firstOrNull { it.name.equals(enumName, true) }
            } else {
                // Throws IllegalArgumentException when no name matches exactly; the catch turns
                // that into null.
                enumValueOf<T>(enumName)
            }
        } catch (e: IllegalArgumentException) {
            null
        }
