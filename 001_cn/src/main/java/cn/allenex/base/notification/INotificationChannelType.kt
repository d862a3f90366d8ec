package cn.allenex.base.notification

/**
 * 定义app的消息类型
 */
public interface INotificationChannelType {

    /**
     * 消息渠道id
     */
    public val channelId: String

    /**
     * 消息渠道type name
     */
    public val channelTypeName: String

    /**
     * 消息渠道重要性
     */
    public val channelImportance: Int

    /**
     * 消息渠道描述
     */
    public val channelDescription: String
}
