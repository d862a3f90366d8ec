/*
 * Plain JUnit tests for non-Android helpers: MIME lookup by suffix, enum lookup by name,
 * collection and byte-array extensions, MAC checks, local address listing, folder zipping, and gcd
 * and lcm. The network test takes its expected counts from NetworkInterface on the host machine
 * rather than from constants. The zip test works inside a JUnit temporary folder.
 */
package cn.allenex.base

import cn.allenex.base.file.AllenexFileManage
import cn.allenex.base.file.MimeType
import cn.allenex.base.util.getItemOrDefaultInList
import cn.allenex.base.util.getValueWithInit
import cn.allenex.base.util.isMac
import cn.allenex.base.util.toIntValue
import cn.melvono.file.FileUtils
import cn.melvono.util.IntUtils
import java.io.File
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import cn.allenex.base.util.getEnumValueOrNullByName as utilEnumByName

class HelpersTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun mimeTypesBySuffix() {
        assertEquals(MimeType.IMAGE_PNG, AllenexFileManage.getMimeTypeByFileSuffix(".png"))
        assertEquals("image/png", AllenexFileManage.getMimeTypeByFileSuffix(".png").getTypeName())
        assertEquals("image/svg+xml", AllenexFileManage.getMimeTypeByFileSuffix(".svg").getTypeName())
        // Suffixes match only with a leading dot and in lower case. Anything else, such as .HTM, a
        // bare png or an unknown .xyz, falls back to text/plain.
        listOf(".HTM", "png", ".xyz").forEach {
            assertEquals("text/plain", AllenexFileManage.getMimeTypeByFileSuffix(it).getTypeName())
        }
        assertEquals("video/ogg", MimeType.VIDEO_OGG.getTypeName())
    }

    @Test
    fun extensionHelpers() {
        // Both the top-level and the util enum lookups are checked. Exact names match, a case
        // difference matches only with ignoreCase, and unknown names give null.
        assertEquals(MimeType.TEXT_CSS, getEnumValueOrNullByName<MimeType>("TEXT_CSS"))
        assertEquals(MimeType.TEXT_CSS, getEnumValueOrNullByName<MimeType>("text_css", ignoreCase = true))
        assertNull(getEnumValueOrNullByName<MimeType>("text_css"))
        assertEquals(MimeType.TEXT_CSS, utilEnumByName<MimeType>("TEXT_CSS"))
        assertEquals(MimeType.TEXT_CSS, utilEnumByName<MimeType>("text_css", ignoreCase = true))
        assertNull(utilEnumByName<MimeType>("text_css"))
        assertNull(utilEnumByName<MimeType>("none", ignoreCase = true))

        // An index outside 0 until size, on either side, returns the default instead of throwing.
        assertEquals("b", listOf("a", "b").getItemOrDefaultInList(1, "z"))
        assertEquals("z", listOf("a", "b").getItemOrDefaultInList(2, "z"))
        assertEquals("z", listOf("a", "b").getItemOrDefaultInList(-1, "z"))

        var inits = 0
        val map = mutableMapOf<String, Int>()
        // The init lambda runs only for a missing key. The second call returns the stored 1
        // without raising inits to 2.
        assertEquals(1, map.getValueWithInit("k", { ++inits }))
        assertEquals(1, map.getValueWithInit("k", { ++inits }))
        assertEquals(mapOf("k" to 1), map)

        // Bytes are read high byte first as hex, so 0x01, 0xFF is 0x01FF = 256 + 255 = 511. No
        // bytes give the default, and 0x80000000 comes back as Int.MIN_VALUE, not the default.
        assertEquals(511, byteArrayOf(0x01, 0xFF.toByte()).toIntValue(16, -1))
        assertEquals(-1, byteArrayOf().toIntValue(16, -1))
        assertEquals(Int.MIN_VALUE, byteArrayOf(0x80.toByte(), 0, 0, 0).toIntValue(16, -1))
        // Only upper-case hex pairs joined by colons count as a MAC address.
        assertTrue("AA:BB:CC:00:11:FF".isMac())
        assertFalse("aa:bb:cc:00:11:ff".isMac())
        assertFalse("AA-BB-CC-00-11-FF".isMac())
    }

    @Test
    fun networkAddressesOfThisMachine() {
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        val withAddresses = interfaces.count { it.inetAddresses.hasMoreElements() }
        val all = interfaces.sumOf { Collections.list(it.inetAddresses).size }
        val loopback = { address: InetAddress -> address.isLoopbackAddress && address is Inet4Address }
        // The boolean selects one address per interface that has any (false) or every address of
        // every interface (true). Both helper copies must agree with NetworkInterface.
        for (getIpAddress in listOf(cn.allenex.base.net.IPAddressUtil::getIpAddress, IPAddressUtil::getIpAddress)) {
            assertEquals(listOf("127.0.0.1"), getIpAddress(loopback, true).map { it.hostAddress })
            assertEquals(withAddresses, getIpAddress({ true }, false).size)
            assertEquals(all, getIpAddress({ true }, true).size)
        }
        // The IPv4 helper may return null, but any address it gives must be IPv4 and neither
        // loopback nor link-local.
        for (address in listOf(cn.allenex.base.net.IPAddressUtil.getIpv4Address(), IPAddressUtil.getIpv4Address())) {
            address?.let {
                val inet = InetAddress.getByName(it)
                assertTrue(inet is Inet4Address && !inet.isLoopbackAddress && !inet.isLinkLocalAddress)
            }
        }
    }

    @Test
    fun zipsFolderTree() {
        val top = folder.newFolder("logs")
        File(top, "a").mkdir()
        File(top, "a/b.txt").writeText("hello")
        val zip = File(folder.root, "logs.zip")
        // Entry names start with the zipped folder's own name, and only the file gets an entry,
        // not directory a.
        FileUtils.zipFolder(top, zip.path)
        ZipFile(zip).use {
            assertEquals(listOf("logs/a/b.txt"), it.entries().toList().map { entry -> entry.name })
            assertEquals("hello", it.getInputStream(it.getEntry("logs/a/b.txt")).reader().readText())
        }

        // An existing target file is left as it is, and a missing source folder throws
        // IllegalArgumentException.
        val existing = folder.newFile("kept.zip").apply { writeText("kept") }
        FileUtils.zipFolder(top, existing)
        assertEquals("kept", existing.readText())
        assertThrows(IllegalArgumentException::class.java) {
            FileUtils.zipFolder(File(folder.root, "missing"), File(folder.root, "missing.zip"))
        }
    }

    @Test
    fun gcdAndLcm() {
        assertEquals(6, IntUtils.gcd(12, 18))
        assertEquals(12, IntUtils.lcm(4, 6))
        // 60000 × 40000 exceeds Int.MAX_VALUE, so the result must not depend on that product.
        // lcm(0, 0) must give 0 instead of dividing by zero.
        assertEquals(120000, IntUtils.lcm(60000, 40000))
        assertEquals(0, IntUtils.lcm(0, 0))
    }
}
