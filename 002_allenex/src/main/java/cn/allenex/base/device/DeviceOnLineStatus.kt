/*
 * Two-state flag telling whether a device is online or offline.
 */
package cn.allenex.base.device

enum class DeviceOnLineStatus {
    ONLINE,
    OFFLINE
}
