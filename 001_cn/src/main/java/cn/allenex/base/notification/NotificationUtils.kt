package cn.allenex.base.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.lang.ref.WeakReference

public object NotificationUtils {
    /**
     * Weak reference to notification manager to avoid retaining reference to the context and thus leaking the
     * activity instance.
     */
    private var notificationManagerWeak: WeakReference<NotificationManagerCompat>? = null

    /**
     * Auto-assigned ids start from this seed, and the default strategy moves it before use, so the
     * first auto id is 8. The counter is process-wide and unsynchronized.
     */
    private var currentNotificationId = 7

    /**
     * Caches the types whose channel is known to exist, so later calls skip the system lookup.
     * Lookup relies on the implementation's equals and hashCode.
     */
    private val notificationChannelCreateSet: HashSet<INotificationChannelType> by lazy {
        HashSet<INotificationChannelType>()
    }

    /**
     * 发送系统通知, 需要确保POST_NOTIFICATIONS运行时权限为true
     *
     * @param context Activity or Context
     * @param type 消息类型
     * @param title 消息标题
     * @param content 消息内容
     * @param pendingIntent 通知点击后的跳转参数, 为空则不跳转
     * @param smallIcon 小图标ICON ID, R.drawable.xxx
     * @param designatedId 指定的消息id，如不传默认使用一个自增的数字
     * @param notificationIdChangeStrategy 设置消息id的变化规则，如指定 designatedId 值，则此参数无效；如不传默认值是 {len -> len + 1}
     * @return 消息id
     */
    @SuppressLint("MissingPermission")
    public fun showNotification(
        context: Context,
        type: INotificationChannelType,
        title: String,
        content: String,
        pendingIntent: PendingIntent? = null,
        smallIcon: Int,
        designatedId: Int? = null,
        notificationIdChangeStrategy: (Int) -> Int = { len ->
            len + 1
        },
        ): Int? {

        // On API below O, or if channel creation failed, this is an empty string, and the
        // notification is still built with that id.
        val channelId = createNotificationChannel(context, type)

        // 注意!!! 此处有些软件没有系统通知权限，会导致弹不了系统通知，所以发送系统通知前先确保POST_NOTIFICATIONS运行时权限为true
        val notificationManager = initNotificationManager(context)

        val notification = createNotification(context, channelId, title, content, pendingIntent, smallIcon)
        // notificationId is a unique int for each notification that you must define(通知的唯一ID)
        val notificationId = if (designatedId == null) {
            currentNotificationId = notificationIdChangeStrategy.invoke(currentNotificationId)
            currentNotificationId
        } else {
            designatedId
        }
        // Posting still needs the POST_NOTIFICATIONS permission, and that is not checked here.
        notificationManager.notify(notificationId, notification)

        return notificationId
    }
    /**
     * 发送系统通知, 权限false的话先申请权限
     *
     * @param context Activity or Context
     * @param type 消息类型
     * @param requestPermissions 申请权限方法
     * @param title 消息标题
     * @param content 消息内容
     * @param pendingIntent 通知点击后的跳转参数, 为空则不跳转
     * @param smallIcon 小图标ICON ID, R.drawable.xxx
     * @param designatedId 指定的消息id，如不传默认使用一个自增的数字
     * @param notificationIdChangeStrategy 设置消息id的变化规则，如指定 designatedId 值，则此参数无效；如不传默认值是 {len -> len + 1}
     * @param callback 返回消息id
     */
    public fun showNotificationWithCheckPermission(
        activity: Activity,
        type: INotificationChannelType,
        requestPermissions:  ((Int?) -> Unit) -> Unit,
        title: String,
        content: String,
        pendingIntent: PendingIntent? = null,
        smallIcon: Int,
        designatedId: Int? = null,
        notificationIdChangeStrategy: (Int) -> Int = { len ->
            len + 1
        },
        callback: (Int?) -> Unit
    ) {
        // 注意!!! 此处有些软件没有系统通知权限，会导致弹不了系统通知，所以发送系统通知前先确保POST_NOTIFICATIONS运行时权限为true
        // The runtime permission exists from Android 13; below that posting needs no grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED) {
            // No notification is posted on this path. The caller's requestPermissions decides
            // whether and how callback is invoked, for example after the permission result.
            requestPermissions.invoke(callback)
        } else {
            val notificationId = showNotification(
                activity,
                type,
                title,
                content,
                pendingIntent,
                smallIcon,
                designatedId,
                notificationIdChangeStrategy
            )
            callback.invoke(notificationId)
        }
    }

    /**
     * 构造 notification
     * @param context Activity or Context
     * @param channelId 消息渠道ID
     * @param title 消息标题
     * @param content 消息内容
     * @param pendingIntent 通知点击后的跳转参数, 为空则不跳转
     * @param smallIcon 小图标ICON ID, R.drawable.xxx
     * @param pri 消息优先级
     */
    public fun createNotification(
        context: Context,
        channelId: String,
        title: String,
        content: String,
        pendingIntent: PendingIntent? = null,
        smallIcon: Int,
        pri: Int = NotificationCompat.PRIORITY_DEFAULT,
    ): Notification {
        // On O and above, the channel importance governs instead of pri.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(pri)

        pendingIntent?.let {
            builder.setContentIntent(pendingIntent)
        }

        return builder.build()
    }

    /**
     * 根据指定的消息ID，取消系统通知
     *
     * @param context Activity or Context
     * @param notificationId 消息唯一ID
     */
    public fun cancelNotification(context: Context, notificationId :Int?) {
        notificationId?.let {
            initNotificationManager(context).cancel(it)
        }
    }

    private fun initNotificationManager(context: Context): NotificationManagerCompat {
        // The manager is recreated whenever the weak reference has been cleared. It is returned
        // so the caller holds it strongly while using it.
        var notificationManager = notificationManagerWeak?.get()
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(context)

            notificationManagerWeak = WeakReference(notificationManager)
        }
        return notificationManager
    }

    /**
     * 创建消息渠道, 并缓存已创建的消息类型
     * @param context Activity or Context
     * @param type 消息类型
     * @return 消息渠道ID, 创建失败或系统版本低于 O 时为空字符串
     */
    public fun createNotificationChannel(context: Context, type: INotificationChannelType): String {
        // Create the NotificationChannel
        val channelId = type.channelId

        // This cache is in memory only. After a process restart, the system lookup below runs
        // again.
        if (notificationChannelCreateSet.contains(type)) {
            return channelId
        }

        val channelDescription = type.channelDescription
        val importance = type.channelImportance

        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Channels exist only from API 26. Below that, the type is never cached and every call
        // returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Just set the channel if it's not already created
            val systemNotificationChannel = notificationManager.getNotificationChannel(channelId)

            var retChannelId =  ""

            // An existing system channel is reused as-is, so changed name, importance or
            // description values are not applied to it.
            if(systemNotificationChannel != null) {
                // set to static cache, only set true if it's created successfully
                notificationChannelCreateSet.add(type)

                retChannelId =  channelId
            } else {
                val channelTypeName = type.channelTypeName

                val channel = NotificationChannel(channelId, channelTypeName, importance)

                channel.description = channelDescription

                // Register the channel with the system
                try {
                    // A thrown exception leaves the type uncached and the result empty, so the
                    // next call retries creation.
                    notificationManager.createNotificationChannel(channel)

                    // set to static cache, only set true if it's created successfully
                    notificationChannelCreateSet.add(type)

                    retChannelId = channelId
                } catch (ex: Exception) {
                }
            }

            return retChannelId
        }

        return ""
    }

}
