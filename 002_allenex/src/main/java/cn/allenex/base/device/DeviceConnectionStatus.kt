/*
 * Three connection states for a device, one of them in progress.
 */
package cn.allenex.base.device

enum class DeviceConnectionStatus {
    CONNECTED,
    UNCONNECTED,
    CONNECTING
}
