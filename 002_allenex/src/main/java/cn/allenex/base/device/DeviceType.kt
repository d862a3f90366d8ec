/*
 * Device kinds, each with a capitalised name held in typeName.
 */
package cn.allenex.base.device

enum class DeviceType(val typeName: String) {
    CUSHION("Cushion"),
    HEADBAND("Headband")
}
