/*
 * Shows toasts from any thread, posting to a main-looper handler when called off the main thread.
 * Every variant goes through toast with the application context, and a null context does nothing.
 */
package cn.melvono.base.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtil {
    /**
     * Built once on first use and reused for every off-thread toast.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun toast(context: Context?, msg: String?, duration: Int) {
        context?.applicationContext?.run {
            // Toasts must be shown on the main thread
            if (!mainHandler.looper.isCurrentThread) {
                mainHandler.post {
                    Toast.makeText(this, msg, duration).show()
                }
            } else {
                Toast.makeText(this, msg, duration).show()
            }
        }
    }

    fun toastShort(context: Context?, msg: String?) {
        toast(context, msg, Toast.LENGTH_SHORT)
    }

    /**
     * Resolves the resource into a string first, then takes the string path, so a bad id fails
     * here.
     */
    fun toastShort(context: Context?, msgResId: Int) {
        context?.applicationContext?.run {
            toastShort(this, getString(msgResId))
        }
    }

    fun toastLong(context: Context?, msg: String?) {
        toast(context, msg, Toast.LENGTH_LONG)
    }

}
