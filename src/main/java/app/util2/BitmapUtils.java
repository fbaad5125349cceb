/*
 * Builds a composite screenshot. The source bitmap is scaled up by a factor chosen from the device
 * width, optional black film bands are painted across the top and bottom, and an optional
 * watermark view is drawn scaled to the image width just above the bottom band.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.drawable.DimenRes;

public class BitmapUtils {


    /**
     * 合成一张图片，比如截屏图片
     * @param context context
     * @param watermark view作为layer
     * @param bitmap bitmap
     * @param deviceWidth 屏幕宽
     * @param deviceHeight 屏幕高
     * @param hasFilmImg 是否有胶片边
     */
    public static Bitmap composeScreenshot(Context context, View watermark, Bitmap bitmap, int deviceWidth, int deviceHeight, boolean hasFilmImg) {

        // Widths below 213, and widths of 640 or more, keep a scale of 1. For example, a width of
        // 360 falls in the under-480 range, so the image is tripled.
        float scale = 1f;
        if (deviceWidth < 213) {
            scale = 1f;
        } else if (deviceWidth < 320) {
            scale = 4f;
        } else if (deviceWidth < 480) {
            scale = 3f;
        } else if (deviceWidth < 640) {
            scale = 2f;
        }
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, null, rect, null);
        int filmHeight = 0;
        if (hasFilmImg){
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // The band height is the dimension resource scaled from screen height to image height.
            // For example, 30 px on a 1920 px-high screen with a 5760 px image gives 90 px.
            filmHeight = context.getResources().getDimensionPixelOffset(DimenRes.img_film_border) * height / deviceHeight;
            canvas.translate(0,0);
            canvas.drawRect(0, 0, width, filmHeight, paint);

            canvas.drawRect(0, height - filmHeight, width, height, paint);
        }
        if (watermark != null) {              // 水印按图片宽度缩放，水平居中画在底部胶片边之上
            final float imageScale = 1.0f * width / watermark.getWidth();
            final int imageExtentHeight = (int) (watermark.getHeight() * imageScale);
            // Places the watermark's bottom edge at the top of the lower band; the translate below
            // lifts it a further 5 pixels.
            int imageY = height - imageExtentHeight - filmHeight;
            canvas.translate(((width - watermark.getWidth() * imageScale) / 2.0f), imageY - 5);
            canvas.scale(imageScale, imageScale);
            watermark.draw(canvas);
        }
        return finalBitmap;
    }
}
