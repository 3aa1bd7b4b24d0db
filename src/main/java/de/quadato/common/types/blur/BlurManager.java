/*
 * Blurs a bitmap, trying the native blur first and, if it throws anything, redoing the work in
 * Java over an int pixel array. Both paths use the shared thread pool and build CPU_COUNT tasks
 * per pass, running every pass 1 task before any pass 2 task.
 */
package de.quadato.common.types.blur;

import android.graphics.Bitmap;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlurManager {
    public static final JavaBlurProcess JAVA_PROCESS = new JavaBlurProcess();
    public static final NativeBlurProcess NATIVE_PROCESS = new NativeBlurProcess();
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One pool with a thread per available processor, shared by the native and the Java blur.
     */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(CPU_COUNT);

    public BlurManager() {
        // Not meant to be instantiated
        throw null;
    }

    @NonNull
    public static Bitmap blur(Bitmap image,
                              @FloatRange(from = 1.0f, to = 254.0f) float radius) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (image.isRecycled()) {
            throw new IllegalArgumentException("image is recycled");
        }
        if (radius < 0.0f) {
            throw new IllegalArgumentException("radius < 1");
        }
        if (radius > 254.0f) {
            throw new IllegalArgumentException("radius > 254");
        }

        Bitmap targetImage;

        // Any Throwable from the native path, including its library-not-loaded RuntimeException,
        // sends control to the Java fallback.
        try {
            targetImage = NATIVE_PROCESS.blur(image, radius);
        } catch (Throwable ex) {
            // Fall back to blurring the pixels in Java, first pass 1 then pass 2 on all threads
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            ArrayList taskListRows = new ArrayList<>(CPU_COUNT);
            ArrayList taskListColumns = new ArrayList<>(CPU_COUNT);
            for (int i = 0; i < CPU_COUNT; i++) {
                // The float radius is truncated, so 12.7 becomes 12; with 4 processors this builds
                // tasks with indices 0 to 3 for each pass, all sharing one pixel array.
                taskListRows.add(new JavaBlurProcess.BlurTask(pixels, width, height, (int) radius, CPU_COUNT, i, 1));
                taskListColumns.add(new JavaBlurProcess.BlurTask(pixels, width, height, (int) radius, CPU_COUNT, i, 2));
            }
            try {
                // invokeAll blocks until every task in its list finishes, so the column pass
                // starts only after the whole row pass.
                EXECUTOR.invokeAll(taskListRows);
                EXECUTOR.invokeAll(taskListColumns);
            } catch (InterruptedException interrupted) {
                // On interruption the untouched input is returned instead of a blurred copy.
                return image;
            }
            targetImage = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        return targetImage;
    }
}
