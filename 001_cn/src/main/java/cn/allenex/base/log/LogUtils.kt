/*
 * Forwards info and debug messages, with their tag, to Android's Log unchanged.
 */
package cn.allenex.base.log

import android.util.Log

object LogUtils {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
