/*
 * Helpers build an explicit Intent for a component class, add optional extras, then launch, start
 * or bind it; the service helpers return that Intent so callers can later pass it to stopService.
 */
package cn.allenex.base.util

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle

fun <T : Activity> Context.startActivity(
    activityClass: Class<T>,
    extras: Bundle? = null,
    finishCurrent: Boolean = true
) {
    val intent = Intent(this, activityClass)
    if (extras != null) {
        intent.putExtras(extras)
    }
    startActivity(intent)
    // Only an Activity receiver is finished, and finishCurrent defaults to true, so an Activity
    // caller must pass false to stay open.
    if (finishCurrent && this is Activity) {
        finish()
    }
}
fun <T : Service> Context.startService(
    serviceClass: Class<T>,
    extras: Bundle? = null
): Intent {
    val intent = Intent(this, serviceClass)
    if (extras != null) {
        intent.putExtras(extras)
    }
    startService(intent)
    return intent
}
fun <T : Service> Context.bindService(
    serviceClass: Class<T>,
    serviceConnection: ServiceConnection,
    extras: Bundle? = null
): Intent {
    val intent = Intent(this, serviceClass)
    if (extras != null) {
        intent.putExtras(extras)
    }
    // BIND_AUTO_CREATE creates the service if it is not already running.
    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    return intent
}
fun <T : Service> Context.startAndBindService(
    serviceClass: Class<T>,
    serviceConnection: ServiceConnection,
    extras: Bundle? = null
): Intent{
    // The started Intent is reused, so binding targets that same service, which keeps running
    // after unbinding until it is stopped.
    val intent = startService(serviceClass, extras)
    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    return intent
}
