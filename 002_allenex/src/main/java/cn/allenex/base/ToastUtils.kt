/*
 * Shows a short toast, always created from the given context's application context.
 */
package cn.allenex.base

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun showToast(context: Context, toastMsg: String) {
        Toast.makeText(context.applicationContext, toastMsg, Toast.LENGTH_SHORT).show()
    }
}
