/*
 * Renders up to three lines of text into a JPEG file whose bitmap is sized to the measured text.
 * writeImage measures each line at its own text size, draws the lines top to bottom, compresses
 * the bitmap to the given path, and then records the size in LastImageSize. The static fields hold
 * both the settings and the per-call results, so each call overwrites imageWidth, totalHeight and
 * lineHeights.
 */
package share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import share2.ShareSdkHolder;

import java.io.FileOutputStream;

public class ImageWriter {
    public static int totalHeight = 15;
    public static int imageWidth = 270;
    public static int[] lineHeights = new int[3];
    public static float[] textSizes = new float[]{60.0f, 30.0f, 10.0f};
    public static int textColor = Color.WHITE;
    public static int backgroundColor = Color.TRANSPARENT;
    public static int quality = 100;//The quality for JPEG. Range is 0 - 100.

    /**
     * 画出图片
     *
     * @return true if the image was written without an exception.
     */
    public static boolean writeImage(String path, String[] messages) {
        try {
            FileOutputStream outImageStream;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
            pen.setColor(textColor);
            //测量出图像的大小
            imageWidth = 0;
            totalHeight = 0;
            // More than three messages index past textSizes and lineHeights, and the catch below
            // turns that into a false return.
            for (int i = 0; i < messages.length; i++) {
                pen.setTextSize(textSizes[i]);
                Rect rect = new Rect();
                pen.getTextBounds(messages[i], 0, messages[i].length(), rect);
                if (imageWidth < rect.width()) imageWidth = rect.width();
                lineHeights[i] = rect.height();
                // Each line reserves twice its text height, so heights 40, 20 and 8 give a
                // totalHeight of 136.
                totalHeight += rect.height() * 2;
            }
            // An empty messages array leaves the width and height at 0, which createBitmap
            // rejects, so the call returns false.
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, totalHeight, config);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(backgroundColor);
            //写入文字
            int baseline = 0;
            for (int i = 0; i < messages.length; i++) {
                pen.setTextSize(textSizes[i]);
                baseline += lineHeights[i];
                // The baseline advances by the current and previous line heights, so lines of
                // height 40, 20 and 8 sit at 40, 100 and 128.
                if (i > 0) baseline += lineHeights[i - 1];
                canvas.drawText(messages[i], 0, baseline, pen);
            }
            ShareSdkHolder.getInstance().log("ShareSDK", "path:" + path);
            outImageStream = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outImageStream);
            } finally {
                outImageStream.close();
            }
            // Recorded only after the file has been written and closed without error.
            LastImageSize.width = imageWidth;
            LastImageSize.height = totalHeight;
            return true;
        } catch (Throwable e) {
            ShareSdkHolder.getInstance().log("ShareSDK", ErrorMessages.describe(e, new StringBuilder("e:")));
            ShareSdkHolder.getInstance().log("ShareSDK", "writeImage catch: "+e);
            return false;
        }
    }
}
