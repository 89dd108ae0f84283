/*
 * Approximates a Gaussian blur with a stack blur. A horizontal pass blurs each row into separate
 * red, green and blue arrays, and a vertical pass blurs those columns back into the pixel array.
 * The vertical pass keeps each pixel's original alpha byte. Both passes keep running sums over a
 * ring buffer of div entries, so each output pixel costs the same work whatever the radius. Reads
 * past an edge are clamped to the first or last pixel of the row or column.
 */
package app.image.blur;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class StackBlur {
    public static Bitmap blur(Bitmap bitmap, int radius, boolean reuseBitmap) {
        // The copy is made before the radius check, and with reuseBitmap true the input itself is
        // blurred and returned; a radius below 1 returns null.
        Bitmap copy = reuseBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        // div is the window width: radius 2 gives 5 pixels.
        int div = (radius * 2) + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] vmin = new int[Math.max(width, height)];
        // half is radius+1, and divSum equals the total of the tent weights: radius 2 weighs the
        // window 1,2,3,2,1, which sums to 9, or 3*3.
        int half = (div + 1) >> 1;
        int divSum = half * half;
        // The largest weighted sum is 255*divSum, so a table of 256*divSum entries turns any sum
        // into its average without a division per pixel.
        int[] divTable = new int[divSum * 256];
        for (int i = 0; i < divSum * 256; i++) {
            divTable[i] = i / divSum;
        }
        // ring buffer holding the colours currently inside the kernel
        int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{div, 3});
        int radiusPlusOne = radius + 1;
        int yi = 0;
        int yw = 0;
        // horizontal pass: blur each row into the channel arrays
        for (int y = 0; y < height; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Fills the window around x=0 with negative offsets clamped to pixel 0. Each entry is
            // weighted radius+1-|k|. Offsets up to the centre go into the out sums and those to
            // its right into the in sums.
            for (int k = -radius; k <= radius; k++) {
                int p = pixels[yi + Math.min(maxX, Math.max(k, 0))];
                int[] sir = stack[k + radius];
                // Masks out the red, green and blue bytes as values 0 to 255; alpha is not
                // blurred.
                sir[0] = (16711680 & p) >> 16;
                sir[1] = (65280 & p) >> 8;
                sir[2] = p & 255;
                int rbs = radiusPlusOne - Math.abs(k);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < width; x++) {
                reds[yi] = divTable[rsum];
                greens[yi] = divTable[gsum];
                blues[yi] = divTable[bsum];
                // Subtracting the out sum lowers the weight of every entry left of the new centre
                // by one as the window moves right.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // (stackpointer - radius) mod div is the leftmost, oldest entry; it leaves the out
                // sum and its slot is reused for the incoming pixel.
                int[] sir = stack[((div + stackpointer) - radius) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // The clamped offsets x+radius+1 are the same for every row, so they are
                    // computed on the first row only; the vertical pass reuses the same array for
                    // rows, which is why its length is the larger of width and height.
                    vmin[x] = Math.min(x + radiusPlusOne, maxX);
                }
                int p = pixels[yw + vmin[x]];
                sir[0] = (16711680 & p) >> 16;
                sir[1] = (65280 & p) >> 8;
                sir[2] = p & 255;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                // Adding the in sum raises the weight of every entry right of the centre by one,
                // including the pixel just taken in.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                // The entry that becomes the new centre moves from the in half to the out half,
                // keeping both halves the right size.
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += width;
        }
        // vertical pass: blur each column back into the pixels, keeping alpha
        for (int x = 0; x < width; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // yp starts radius rows above the top; Math.max(0, yp) maps those rows to row 0.
            int yp = -radius * width;
            for (int k = -radius; k <= radius; k++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[k + radius];
                sir[0] = reds[index];
                sir[1] = greens[index];
                sir[2] = blues[index];
                int rbs = radiusPlusOne - Math.abs(k);
                rsum += reds[index] * rbs;
                gsum += greens[index] * rbs;
                bsum += blues[index] * rbs;
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // Stops yp at the last row for short images: with height 2 and radius 3, yp
                // reaches row 1 once k is 0, so k from 1 to 3 all read row 1.
                if (k < maxY) {
                    yp += width;
                }
            }
            int stackpointer = radius;
            int offset = x;
            for (int y = 0; y < height; y++) {
                // Keeps the original alpha byte and replaces only the RGB bytes with the averaged
                // channels.
                pixels[offset] = (pixels[offset] & ~0xffffff) | (divTable[rsum] << 16) | (divTable[gsum] << 8) | divTable[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[((div + stackpointer) - radius) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Stored as a row offset, already multiplied by width, so adding x gives the
                    // index.
                    vmin[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int p = vmin[y] + x;
                sir[0] = reds[p];
                sir[1] = greens[p];
                sir[2] = blues[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                offset += width;
            }
        }
        // setPixels needs a mutable bitmap; the copy made above is mutable, and with reuseBitmap
        // true the caller's bitmap has to be.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
