/*
 * Extracts every entry of a zip file under an output directory, creating folders as needed and
 * copying each file through one shared 2048-byte buffer; it reports true only when the whole
 * archive was read without an IOException.
 */
package com.norrovex.game.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * 解压到 outDirectory
     *
     * @return 是否全部解压成功
     */
    public static boolean unZipFile(Context context, String zipFilePath, String outDirectory) {
        ZipInputStream zipInputStream = null;
        try {
            File outDir = new File(outDirectory);
            zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry entry;
            byte[] buf = new byte[2048];
            while ((entry = zipInputStream.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // File entries may appear without their directory entries, so the parent folders
                // are created first.
                target.getParentFile().mkdirs();
                FileOutputStream outputStream = new FileOutputStream(target);
                try {
                    int len;
                    // ZipInputStream returns -1 at the end of the current entry, so this loop
                    // copies exactly one file.
                    while ((len = zipInputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    CloseUtils.closeIO(outputStream);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Files already extracted before the failure stay on disk.
            return false;
        } finally {
            CloseUtils.closeIO(zipInputStream);
        }
    }
}
