/*
 * Reads whole files through AssetReader and writes them with an OutputStreamWriter, both in UTF-8.
 * Input and output failures become null or false instead of exceptions. writeToFile is writeFile
 * with the result dropped.
 */
package com.quaridex.container.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Whole-file text reads and writes in UTF-8.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            // AssetReader closes the stream; a missing file throws FileNotFoundException, an
            // IOException, so it also gives null.
            return AssetReader.read(false, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the path, making its folder first; false when that fails. */
    public static boolean writeFile(String text, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // A bare file name has no parent, so no folder is made; an existing folder is used as it
        // is, and a failed mkdirs returns false before anything is opened.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs())
            return false;
        Writer writer = null;
        try {
            // FileOutputStream opens without append, so any existing content of the file is
            // replaced.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // already written or failed above
                }
            }
        }
    }

    public static void writeToFile(String text, String path) {
        writeFile(text, path);
    }
}
