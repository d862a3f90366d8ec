/*
 * Shared bundle key and value strings for toast events.
 */
package cn.allenex

object BundleConstants {
    @JvmStatic
    val BUNDLE_KEY_EVENT = "bundle_event_key"
    @JvmStatic
    val BUNDLE_VALUE_EVENT_SHOW_TOAST = "showToast"
    @JvmStatic
    val BUNDLE_KEY_TOAST_MSG = "toastMsg"
}
