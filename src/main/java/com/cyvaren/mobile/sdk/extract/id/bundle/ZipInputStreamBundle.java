/*
 * Wraps a zip stream and unzips it into a folder. Each entry's path is checked to stay under the
 * folder, directory entries are created, and each file's bytes are copied out. Closing the
 * ZipInputStream also closes the wrapped stream, so the bundle can be read only once.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/** A model bundle as a zip stream. */
public class ZipInputStreamBundle {
    private final InputStream stream;

    public ZipInputStreamBundle(InputStream stream) {
        this.stream = stream;
    }

    /** Unzips the bundle into the folder; an entry that would land outside it is refused. */
    public void extractTo(File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(stream)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                // Appending the separator makes a sibling such as folder-x fail the prefix test;
                // an entry that resolves to the folder itself is refused as well.
                if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    throw new IOException("Bundle entry outside its folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created here for files whose directory entries come later in
                // the zip or not at all.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    IOUtils.copy(zip, out);
                }
            }
        }
    }
}
