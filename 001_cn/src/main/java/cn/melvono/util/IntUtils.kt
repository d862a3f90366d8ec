/*
 * Euclid's gcd, and lcm derived from it.
 */
package cn.melvono.util

import kotlin.math.abs

object IntUtils {
    fun lcm(a: Int, b: Int): Int {
        val gcd = gcd(a, b)
        // For example, lcm(4, 6) gives 4 / 2 * 6 = 12; dividing first keeps the product in range.
        // Both zero gives 0.
        return if (gcd == 0) 0 else abs(a / gcd * b)
    }

    fun gcd(a: Int, b: Int): Int {
        var x = a
        var y = b
        while (y != 0) {
            val temp = y
            y = x % y
            x = temp
        }
        return x
    }
}
