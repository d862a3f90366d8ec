/*
 * Holds bundle key and value strings for an event that shows a toast message.
 */
package cn.allenex.base.constants

/**
 * Describe: bundle 常量
 */
object BundleConstants {
    //事件
    @JvmStatic
    val BUNDLE_KEY_EVENT = "bundle_event_key"
    @JvmStatic
    val BUNDLE_VALUE_EVENT_SHOW_TOAST = "showToast"
    @JvmStatic
    val BUNDLE_KEY_TOAST_MSG = "toastMsg"

}
