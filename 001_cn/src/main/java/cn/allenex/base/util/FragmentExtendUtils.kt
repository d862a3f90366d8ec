/*
 * Lets a Fragment start activities and start or bind services by forwarding each call to the
 * same-named Activity extension of its host; when the fragment has no activity, nothing runs and
 * the Intent-returning calls give null.
 */
package cn.allenex.base.util

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * finishCurrent defaults to true and is passed on unchanged to the Activity overload.
 */
fun <T : Activity> Fragment.startActivity(
    activityClass: Class<T>,
    extras: Bundle? = null,
    finishCurrent: Boolean = true
) {
    activity?.startActivity(activityClass, extras, finishCurrent)
}

fun <T : Service> Fragment.startService(
    serviceClass: Class<T>,
    extras: Bundle? = null
): Intent? {
    return activity?.startService(serviceClass, extras)
}

fun <T : Service> Fragment.bindService(
    serviceClass: Class<T>,
    serviceConnection: ServiceConnection,
    extras: Bundle? = null
): Intent? {
    return activity?.bindService(serviceClass, serviceConnection, extras)
}

fun <T : Service> Fragment.startAndBindService(
    serviceClass: Class<T>,
    serviceConnection: ServiceConnection,
    extras: Bundle? = null
): Intent? {
    return activity?.startAndBindService(serviceClass, serviceConnection, extras)
}
