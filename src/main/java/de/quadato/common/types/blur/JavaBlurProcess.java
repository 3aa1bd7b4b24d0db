/*
 * Blurs an ARGB int array in place in two passes of BlurTask. Each pass splits the lines of one
 * axis among threadCount tasks, and blurLine computes the weighted average for a single line.
 * Every pass-1 task must finish before pass 2 starts, because the columns must read the finished
 * rows.
 */
package de.quadato.common.types.blur;

import java.util.concurrent.Callable;

/**
 * Stack blur in Java, used when the native library is missing. Each pixel becomes the average of
 * the pixels within radius on its row (pass 1) or column (pass 2), weighted radius + 1 at the
 * centre and falling by one per step outwards; pixels past an edge repeat the edge pixel. All four
 * channels are blurred.
 */
final class JavaBlurProcess implements BlurProcess {

    /**
     * Blurs one slice (index of threadCount) of the rows or of the columns of the shared pixels.
     */
    public static final class BlurTask implements Callable<Void> {
        public final int[] pixels;
        public final int width;
        public final int height;
        public final int radius;
        public final int threadCount;
        public final int index;
        public final int pass;

        public BlurTask(int[] pixels, int width, int height, int radius, int threadCount, int index, int pass) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.threadCount = threadCount;
            this.index = index;
            this.pass = pass;
        }

        @Override
        public Void call() {
            // Rows are stride 1 and start at y * width; columns are stride width and start at x.
            final int lines = pass == 1 ? height : width;
            final int length = pass == 1 ? width : height;
            final int stride = pass == 1 ? 1 : width;
            final int step = pass == 1 ? width : 1;
            // Integer division splits the lines without gaps or overlap; for example, 10 lines
            // over 3 tasks gives [0,3), [3,6) and [6,10).
            for (int line = index * lines / threadCount; line < (index + 1) * lines / threadCount; line++) {
                blurLine(pixels, line * step, stride, length, radius);
            }
            return null;
        }
    }

    static void blurLine(int[] pixels, int start, int stride, int length, int radius) {
        // The line is copied first because results are written back in place while later pixels
        // still need the original neighbours.
        final int[] line = new int[length];
        for (int i = 0; i < length; i++) {
            line[i] = pixels[start + i * stride];
        }
        // The weights always sum to this; for radius 2 they are 1, 2, 3, 2, 1, which totals 9.
        // With radius 0 the weight is 1 and each pixel stays unchanged.
        final int weightSum = (radius + 1) * (radius + 1);
        for (int i = 0; i < length; i++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                // Clamping the index repeats the edge pixel; at i = 0 with radius 2, the taps for
                // k = -2 and k = -1 both read line[0].
                final int pixel = line[Math.min(length - 1, Math.max(0, i + k))];
                final int weight = radius + 1 - Math.abs(k);
                // >>> keeps alpha unsigned, because an opaque pixel is a negative int; the sums
                // are long so that large radii cannot overflow.
                a += (long) (pixel >>> 24) * weight;
                r += (long) ((pixel >> 16) & 0xff) * weight;
                g += (long) ((pixel >> 8) & 0xff) * weight;
                b += (long) (pixel & 0xff) * weight;
            }
            // Each quotient is a weighted average of byte values, so it is at most 255 and the
            // channels never spill into each other.
            pixels[start + i * stride] = (int) ((a / weightSum) << 24 | (r / weightSum) << 16 | (g / weightSum) << 8 | (b / weightSum));
        }
    }
}
