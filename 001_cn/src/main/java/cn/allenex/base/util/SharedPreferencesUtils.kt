/*
 * Stores and reads Boolean and String values in private SharedPreferences files chosen by name,
 * with "sp" as the default. The SharedPreferences and Editor for each name are cached in two
 * concurrent maps, filled on first use and then reused, and every public method is synchronized on
 * the object.
 */
package cn.allenex.base.util

import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.ConcurrentHashMap

object SharedPreferencesUtils {

    private val DEFAULT_SP_NAME = "sp"
    private val spMap: ConcurrentHashMap<String, SharedPreferences> by lazy {
        ConcurrentHashMap()
    }
    private val spEditorMap: ConcurrentHashMap<String, SharedPreferences.Editor?> by lazy {
        ConcurrentHashMap()
    }

    private fun getSharedPreferences(
        context: Context,
        spName: String = DEFAULT_SP_NAME
    ): SharedPreferences? {
        // The application context keeps the cache from holding on to a short-lived caller's
        // Context.
        return spMap[spName] ?: context.applicationContext.getSharedPreferences(
            spName,
            Context.MODE_PRIVATE
        ).apply {
            spMap[spName] = this
        }
    }

    private fun getSpEditor(
        context: Context,
        spName: String = DEFAULT_SP_NAME
    ): SharedPreferences.Editor? {
        // One Editor per file is shared by all writes, so each apply() also commits any pending
        // puts made through it.
        return spEditorMap[spName] ?: run {
            getSharedPreferences(context, spName)?.edit().apply {
                spEditorMap[spName] = this
            }
        }
    }

    @Synchronized
    fun getSpBoolean(
        context: Context,
        key: String?,
        defaultValue: Boolean,
        spName: String = DEFAULT_SP_NAME
    ): Boolean {
        val sp = getSharedPreferences(context, spName)
        return sp?.getBoolean(key, defaultValue) ?: defaultValue
    }

    @Synchronized
    fun setSpBoolean(
        context: Context,
        key: String?,
        value: Boolean,
        spName: String = DEFAULT_SP_NAME
    ) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        getSpEditor(context, spName)?.putBoolean(key, value)?.apply()
    }

    @Synchronized
    fun setSpString(
        context: Context,
        key: String?,
        value: String?,
        spName: String = DEFAULT_SP_NAME
    ) {
        getSpEditor(context, spName)?.putString(key, value)?.apply()
    }

    @Synchronized
    fun getSpString(
        context: Context,
        key: String?,
        defaultValue: String?,
        spName: String = DEFAULT_SP_NAME
    ): String? {
        return getSharedPreferences(context, spName)?.getString(key, defaultValue) ?: defaultValue
    }
}
