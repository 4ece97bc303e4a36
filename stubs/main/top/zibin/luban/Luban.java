/*
 * Stand-in for the Luban image compression library (not served here). It hands the work to
 * Android's own Bitmap: each picture is decoded whole, scaled down by halves until its longer side
 * is 1280 px or less and written as a JPEG at quality 60 into the app's cache ("luban").
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<File> files = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<File> files) {
        this.files.addAll(files);
        return this;
    }

    public List<File> get() throws IOException {
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        List<File> compressed = new ArrayList<>();
        // Compresses even small files; Luban returns those under 100 KB as they are.
        for (File file : files) {
            compressed.add(compress(file, new File(dir, System.nanoTime() + ".jpg")));
        }
        return compressed;
    }

    private static File compress(File source, File target) throws IOException {
        // No EXIF rotation, which Luban applies.
        Bitmap whole = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (whole == null) {
            throw new IOException("not a picture: " + source);
        }
        int sampleSize = 1;
        while (Math.max(whole.getWidth(), whole.getHeight()) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(whole, whole.getWidth() / sampleSize, whole.getHeight() / sampleSize, true);
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
            whole.recycle();
        }
        return target;
    }
}
