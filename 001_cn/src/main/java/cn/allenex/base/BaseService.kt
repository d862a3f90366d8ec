/*
 * Base for services that logs the lifecycle callbacks it overrides and can hand bound clients a
 * Binder holding the service itself. Binding is off by default, and a subclass enables it through
 * needBinder. A lazily created main-thread Handler is offered to subclasses, and onDestroy clears
 * everything still queued on it.
 */
package cn.allenex.base

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import cn.allenex.base.log.LogUtils
import java.io.FileDescriptor
import java.io.PrintWriter

abstract class BaseService : Service() {

    companion object {
        private const val TAG = "BaseService"
    }

    /**
     * A caller in the same process can read service from the returned binder to call the service
     * object directly.
     */
    open class BaseServiceBinder<T : BaseService>(val service: T) : Binder()

    /**
     * The Handler is created only on first access, and if nothing touched it before, the access in
     * onDestroy creates it then.
     */
    protected val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * With the default of false, onBind returns null and a bind request gets no binder.
     */
    open fun needBinder(): Boolean {
        return false
    }

    override fun onBind(intent: Intent?): IBinder? {
        return if (needBinder()) {
            // The binder's type argument is BaseService, so a client must cast service to reach
            // members of the subclass.
            BaseServiceBinder<BaseService>(this)
        } else null
    }

    override fun attachBaseContext(newBase: Context?) {
        LogUtils.d(TAG, "$this attachBaseContext")
        super.attachBaseContext(newBase)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtils.d(TAG, "$this onConfigurationChanged $newConfig")
        super.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        LogUtils.d(TAG, "$this onLowMemory ")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        LogUtils.d(TAG, "$this onTrimMemory $level ")
        super.onTrimMemory(level)
    }

    override fun onCreate() {
        LogUtils.d(TAG, "$this onCreate ")
        super.onCreate()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        LogUtils.d(TAG, "$this onStart ")
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.d(TAG, "$this onStartCommand ")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "$this onDestroy ")
        super.onDestroy()
        // A null token removes every pending callback and message, so work posted through
        // mainHandler does not run after the service is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.d(TAG, "$this onUnbind ")
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        LogUtils.d(TAG, "$this onRebind ")
        super.onRebind(intent)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        LogUtils.d(TAG, "$this onTaskRemoved ")
        super.onTaskRemoved(rootIntent)
    }


    /**
     * The arguments are forwarded as received, so any output comes from Service's default dump.
     */
    override fun dump(fd: FileDescriptor?, writer: PrintWriter?, args: Array<out String>?) {
        LogUtils.d(TAG, "$this dump ")
        super.dump(fd, writer, args)
    }

    override fun onTimeout(startId: Int) {
        LogUtils.d(TAG, "$this onTimeout ")
        super.onTimeout(startId)
    }
}
