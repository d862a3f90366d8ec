/*
 * Scans the device's network interfaces to pick out IP addresses. Both methods walk every
 * interface and then every address on it, in the order the platform reports them. getIpv4Address
 * returns a single string, and getIpAddress collects a caller-filtered list. Both catch any
 * exception, print it and fall back to what they have.
 */
package cn.allenex.base

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

object IPAddressUtil {
    /**
     * Returns the first IPv4 address that is not loopback or link-local, or null when none is
     * found or the scan throws.
     */
    fun getIpv4Address(): String? {
        try {
            val enumeration = NetworkInterface.getNetworkInterfaces()
            for (networkInterface in Collections.list(enumeration)) {
                val addresses = networkInterface.inetAddresses
                for (address in Collections.list(addresses)) {
                    if (address.isLoopbackAddress || address.isLinkLocalAddress) {
                        continue
                    }
                    if (address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * With needAll true, every address passing filter is kept, from all interfaces.
     */
    fun getIpAddress(
        filter: (InetAddress) -> Boolean,
        needAll: Boolean
    ): List<InetAddress> {
        val addresses = mutableListOf<InetAddress>()
        try {
            val enumeration = NetworkInterface.getNetworkInterfaces()
            for (networkInterface in Collections.list(enumeration)) {
                val addressEnumeration = networkInterface.inetAddresses
                for (address in Collections.list(addressEnumeration)) {
                    if (needAll) {
                        if (filter(address)) {
                            addresses.add(address)
                        }
                    } else {
                        // Only the first matching address of each interface is taken
                        if (filter(address)) {
                            addresses.add(address)
                            // This break leaves only the inner loop, so the next interface is
                            // still scanned.
                            break
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Addresses found before the failure are still returned.
            ex.printStackTrace()
        }
        return addresses
    }

}
