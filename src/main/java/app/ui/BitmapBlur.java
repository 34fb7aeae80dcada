/*
 * Blurs a bitmap with a stack blur. A horizontal pass writes per-channel averages into the r, g
 * and b arrays, and a vertical pass over those arrays writes the final colors back into the pixel
 * array. Each pass slides a triangle-weighted window of 2*radius+1 pixels along a row or column.
 * It keeps a running weighted sum plus the sums of the window's two halves, so each step costs
 * only a few additions. Every pixel keeps its source alpha.
 */
package app.ui;

import android.graphics.Bitmap;

public abstract class BitmapBlur {

    /**
     * Stack blur over the RGB channels; the alpha channel is kept as is.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean reuse) {
        // With reuse true, the source itself is changed; otherwise a mutable copy is blurred. A
        // radius below 1 returns null.
        Bitmap bitmap = reuse ? source : source.copy(source.getConfig(), true);
        if (radius < 1) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;
        int[] pixels = new int[size];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int wm = width - 1;
        int hm = height - 1;
        int div = radius + radius + 1;

        int[] r = new int[size];
        int[] g = new int[size];
        int[] b = new int[size];

        int rsum, gsum, bsum;
        int p, yi, yw, dv;
        // Weights run 1..radius+1..1, so they sum to ((div+1)/2)^2. For radius 2, div is 5 and
        // weights 1,2,3,2,1 sum to 9, so dvTable maps any sum up to 255*9=2295 to sum/9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;

        dv = 256 * divSum;
        int[] dvTable = new int[dv];
        for (int i = 0; i < dv; i++) {
            dvTable[i] = (i / divSum);
        }

        // stack is a ring buffer holding the window's pixels; stackPointer marks its center.
        int[][] stack = new int[div][3];
        int stackPointer;
        int stackStart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;

        int maxOutgoing = Math.max(width, height);
        int[] vmin = new int[maxOutgoing];

        yw = yi = 0;

        for (int y = 0; y < height; y++) {
            rsum = gsum = bsum = 0;

            int outR = 0, outG = 0, outB = 0;
            int inR = 0, inG = 0, inB = 0;

            // Edge pixels are repeated to fill the window; e.g. for radius 2 at x=0 the window
            // reads columns 0,0,0,1,2.
            for (int i = -radius; i <= radius; i++) {
                p = pixels[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = p & 0x0000ff;
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    outR += sir[0];
                    outG += sir[1];
                    outB += sir[2];
                } else {
                    inR += sir[0];
                    inG += sir[1];
                    inB += sir[2];
                }
            }
            stackPointer = radius;

            // Each step stores the average and subtracts the left half. It then evicts the oldest
            // stack entry, adds the pixel entering on the right, adds the right half's sum, and
            // moves the new center entry from the right half to the left.
            for (int x = 0; x < width; x++) {
                r[yi] = dvTable[rsum];
                g[yi] = dvTable[gsum];
                b[yi] = dvTable[bsum];

                rsum -= inR;
                gsum -= inG;
                bsum -= inB;

                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];

                inR -= sir[0];
                inG -= sir[1];
                inB -= sir[2];

                // vmin caches the clamped column entering the window; it is filled on the first
                // row and reused for the rest.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pixels[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                outR += sir[0];
                outG += sir[1];
                outB += sir[2];

                rsum += outR;
                gsum += outG;
                bsum += outB;

                stackPointer++;
                stackPointer %= div;
                sir = stack[(stackPointer % div)];

                inR += sir[0];
                inG += sir[1];
                inB += sir[2];

                outR -= sir[0];
                outG -= sir[1];
                outB -= sir[2];

                yi++;
            }
            yw += width;
        }

        for (int x = 0; x < width; x++) {
            rsum = gsum = bsum = 0;

            int outR = 0, outG = 0, outB = 0;
            int inR = 0, inG = 0, inB = 0;

            // yp starts radius rows above the column. Math.max clamps it to row 0, and it stops
            // advancing once i reaches height-1.
            int yp = -radius * width;

            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = r1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    outR += sir[0];
                    outG += sir[1];
                    outB += sir[2];
                } else {
                    inR += sir[0];
                    inG += sir[1];
                    inB += sir[2];
                }

                if (i < hm) {
                    yp += width;
                }
            }

            yi = x;
            stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // The alpha byte comes from the current pixel; the blurred channels replace the
                // rest.
                pixels[yi] = (pixels[yi] & 0xff000000) | (dvTable[rsum] << 16) | (dvTable[gsum] << 8) | dvTable[bsum];

                rsum -= inR;
                gsum -= inG;
                bsum -= inB;

                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];

                inR -= sir[0];
                inG -= sir[1];
                inB -= sir[2];

                if (x == 0) {
                    // vmin is reused here to hold row offsets, filled during the first column.
                    vmin[y] = Math.min(y + r1, hm) * width;
                }
                p = vmin[y] + x;

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                outR += sir[0];
                outG += sir[1];
                outB += sir[2];

                rsum += outR;
                gsum += outG;
                bsum += outB;

                stackPointer++;
                stackPointer %= div;
                sir = stack[stackPointer];

                inR += sir[0];
                inG += sir[1];
                inB += sir[2];

                outR -= sir[0];
                outG -= sir[1];
                outB -= sir[2];

                yi += width;
            }
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
