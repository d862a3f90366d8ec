/*
 * Records itself in a static instance and registers itself as the process-wide activity lifecycle
 * listener. Every activity transition is then logged at debug level, together with memory and
 * termination callbacks.
 */
package cn.allenex.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import cn.allenex.base.log.LogUtils

abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        private const val TAG = "BaseApplication"
        /**
         * Stays null until onCreate runs, so code that runs earlier, such as attachBaseContext,
         * sees null.
         */
        var instance: BaseApplication? = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtils.d(TAG,"onActivityCreated $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        LogUtils.d(TAG,"onActivityStarted $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtils.d(TAG,"onActivityResumed $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtils.d(TAG,"onActivityPaused $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtils.d(TAG,"onActivityStopped $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtils.d(TAG,"onActivitySaveInstanceState activity $activity outState $outState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtils.d(TAG,"onActivityDestroyed $activity")
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before registering callbacks, so any activity callback can already read
        // instance.
        instance = this
        LogUtils.d(TAG,"onCreate ")
        // Only activities created after this call are reported; the application passes itself as
        // the listener.
        registerActivityLifecycleCallbacks(this)
    }

    override fun onLowMemory() {
        LogUtils.d(TAG,"onLowMemory ")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        LogUtils.d(TAG,"onTrimMemory ")
        super.onTrimMemory(level)
    }

    override fun onTerminate() {
        LogUtils.d(TAG,"onTerminate ")
        super.onTerminate()
    }

    /**
     * Runs before onCreate, so instance is still unset when this logs.
     */
    override fun attachBaseContext(base: Context?) {
        LogUtils.d(TAG,"attachBaseContext ")
        super.attachBaseContext(base)
    }

}
