/*
 * Shows a short toast message through the application context of the given context.
 */
package cn.allenex.base.view

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun showToast(context: Context, toastMsg: String) {
        Toast.makeText(context.applicationContext, toastMsg, Toast.LENGTH_SHORT).show()
    }
}
