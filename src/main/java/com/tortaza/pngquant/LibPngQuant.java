/*
 * Java entry point to a native PNG quantizer: pngQuantFile checks both files and hands their
 * absolute paths to the native library, which is loaded when the class initialises.
 */
package com.tortaza.pngquant;

import java.io.File;
import java.util.Objects;

public class LibPngQuant {

    static {
        System.loadLibrary("pngquantandroid");
    }

    public boolean pngQuantFile(File in, File out) {
        Objects.requireNonNull(in);
        if (!in.exists()) {
            throw new IllegalArgumentException();
        }
        Objects.requireNonNull(out);
        // The output must be missing or empty; File.length returns 0 for a file that does not
        // exist.
        if (out.length() != 0) {
            throw new IllegalArgumentException();
        }
        return nativePngQuantFile(in.getAbsolutePath(), out.getAbsolutePath());
    }

    private static native boolean nativePngQuantFile(
            String inPath,
            String outPath);
}
