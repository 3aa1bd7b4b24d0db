/*
 * Blurs a mutable ARGB_8888 copy of a bitmap through a native library, running one task per
 * processor for pass 1 and then for pass 2 on the executor of BlurManager. The library is loaded
 * once when the class initialises, and blur refuses to run without it, which lets BlurManager fall
 * back to Java.
 */
package de.quadato.common.types.blur;

import android.graphics.Bitmap;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

final class NativeBlurProcess implements BlurProcess {

    /**
     * False when loading the library threw UnsatisfiedLinkError; fixed for the life of the class.
     */
    public static final boolean LIBRARY_LOADED;

    static {
        boolean loaded;
        try {
            System.loadLibrary("blur");
            loaded = true;
        } catch (UnsatisfiedLinkError ex) {
            loaded = false;
        }
        LIBRARY_LOADED = loaded;
    }

    private static native void functionToBlur(Bitmap bitmap, int radius, int threadCount, int threadIndex, int round);

    public static void blurSlice(Bitmap bitmap, int radius, int threadCount, int threadIndex, int round) {
        functionToBlur(bitmap, radius, threadCount, threadIndex, round);
    }

    @NonNull
    public Bitmap blur(@NonNull Bitmap source,
                       @FloatRange(from = 1.0f, to = 254.0f) float radius) {
        if (!LIBRARY_LOADED) {
            throw new RuntimeException("library not loaded");
        }

        // Copying leaves the source bitmap unchanged, and the true flag makes the copy mutable so
        // the native passes can write into it.
        Bitmap targetBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        ArrayList<Callable<Void>> taskListRows = new ArrayList<>(BlurManager.CPU_COUNT);
        ArrayList<Callable<Void>> taskListColumns = new ArrayList<>(BlurManager.CPU_COUNT);
        for (int i = 0; i < BlurManager.CPU_COUNT; i++) {
            taskListRows.add(new NativeBlurTask(targetBitmap, (int) radius, BlurManager.CPU_COUNT, i, 1));
            // Every task gets the same copy and the truncated radius, differing only in index and
            // pass.
            taskListColumns.add(new NativeBlurTask(targetBitmap, (int) radius, BlurManager.CPU_COUNT, i, 2));
        }

        try {
            BlurManager.EXECUTOR.invokeAll(taskListRows);
            // The row list must finish before the column list is submitted; an interruption is
            // swallowed and the copy is returned in whatever state the finished tasks left it.
            BlurManager.EXECUTOR.invokeAll(taskListColumns);
        } catch (InterruptedException ignored) {
        }

        return targetBitmap;
    }

    /**
     * Callable wrapper so each native call can be handed to invokeAll; it returns null because
     * there is no result.
     */
    public static final class NativeBlurTask implements Callable<Void> {
        public final Bitmap bitmap;
        public final int radius;
        public final int threadCount;
        public final int index;
        public final int pass;

        public NativeBlurTask(Bitmap bitmap, int radius, int threadCount, int index, int pass) {
            this.bitmap = bitmap;
            this.radius = radius;
            this.threadCount = threadCount;
            this.index = index;
            this.pass = pass;
        }

        @Override
        public Void call() throws Exception {
            NativeBlurProcess.blurSlice(bitmap, radius, threadCount, index, pass);
            return null;
        }
    }
}
