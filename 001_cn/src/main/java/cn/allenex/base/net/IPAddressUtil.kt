/*
 * Walks the device's network interfaces and their addresses in the order the platform lists them.
 * getIpv4Address stops at the first IPv4 address that is neither loopback nor link-local, and
 * returns null when none qualifies. getIpAddress lets the caller's predicate choose addresses. On
 * an exception, both methods print the stack trace and return what they have so far, so the list
 * can be partial.
 */
package cn.allenex.base.net

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration

public object IPAddressUtil {
    public fun getIpv4Address(): String? {
        try {
            val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            for (networkInterface in Collections.list(networkInterfaces)) {
                val inetAddresses = networkInterface.inetAddresses
                for (inetAddress in Collections.list(inetAddresses)) {
                    // IPv6 addresses can pass this test, so only the type check below rejects
                    // them.
                    if (!inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress) {
                        if (inetAddress is Inet4Address) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * 获取IP地址InetAddress列表
     */
    public fun getIpAddress(filter: (InetAddress) ->Boolean, needAll: Boolean): List<InetAddress> {
        val ipList = arrayListOf<InetAddress>()
        try {
            val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            for (networkInterface in Collections.list(networkInterfaces)) {
                val inetAddresses = networkInterface.inetAddresses
                for (inetAddress in Collections.list(inetAddresses)) {
                    if (needAll) {
                        if (filter.invoke(inetAddress)) {
                            ipList.add(inetAddress)
                        }
                    } else {
                        if (filter.invoke(inetAddress)) {
                            ipList.add(inetAddress)
                            // This leaves only the inner loop, so with needAll false each
                            // interface adds at most one address. For example, two interfaces that
                            // each have a match give a list of two.
                            break
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ipList
    }
}
