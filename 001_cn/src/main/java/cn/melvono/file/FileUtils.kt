/*
 * Packs a directory tree into a zip archive by recursing through subfolders. Each file becomes one
 * entry named by its path, starting with the top folder's own name.
 */
package cn.melvono.file

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtils {
    fun zipFolder(targetFolder: File, zipFile: File) {
        // An existing archive is kept untouched, even if the folder has changed since it was
        // written.
        if (zipFile.exists()) {
            return
        }
        if (!targetFolder.exists() || !targetFolder.isDirectory) {
            throw IllegalArgumentException("The folder path is invalid or not a directory.")
        }

        // Create the output zip file
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zipOut ->
            zipFolderContents(targetFolder, targetFolder.name, zipOut)
        }
    }

    fun zipFolder(folder: File, zipFilePath: String) {
        zipFolder(folder, File(zipFilePath))
    }

    private fun zipFolderContents(folder: File, parentPath: String, zipOut: ZipOutputStream) {
        // A null listing skips this folder; empty folders produce no entry at all.
        val files = folder.listFiles() ?: return

        for (file in files) {
            // For folder "logs" holding "a/b.txt", the recursion passes "logs", then "logs/a",
            // giving entry "logs/a/b.txt".
            val zipEntryName = if (parentPath.isEmpty()) file.name else "$parentPath/${file.name}"

            if (file.isDirectory) {
                // Recursively add contents of subdirectories
                zipFolderContents(file, zipEntryName, zipOut)
            } else {
                FileInputStream(file).use { fis ->
                    val zipEntry = ZipEntry(zipEntryName)
                    zipOut.putNextEntry(zipEntry)
                    // Each file's bytes stream into the open entry before it is closed, keeping
                    // entries in listing order.
                    fis.copyTo(zipOut)
                    zipOut.closeEntry()
                }
            }
        }
    }
}
