/*
 * Reports a debuggable build by testing FLAG_DEBUGGABLE in the application's flags.
 */
package cn.melvono.util

import android.content.Context
import android.content.pm.ApplicationInfo

object SystemUtils {
    fun isDebug(context: Context): Boolean {
        val info: ApplicationInfo = context.applicationContext.applicationInfo
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
