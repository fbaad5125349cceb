package com.beltetix.cpp.widget.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import crop.HandleType;
import geometry.CropHandles;

/**
 * The image editor's crop view: the picture fitted in the view with a crop window over it, whose
 * corners, edges and middle a finger drags (CropHandles tells which). The window is kept in the
 * picture's own pixels, so getCroppedImage cuts exactly what it frames. With a fixed aspect ratio the
 * window keeps that ratio. Guidelines: 0 never, 1 while touched, 2 always.
 */
public class CropImageView extends View {

    private Bitmap bitmap;
    /** The crop window, in the picture's pixels. */
    private final RectF window = new RectF();
    private int guidelines = 1;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private HandleType pressed;
    private final PointF delta = new PointF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetWindow();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        resetWindow();
    }

    /** The part of the picture inside the crop window. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = Math.round(window.left), top = Math.round(window.top);
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(window.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(window.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** The whole picture, or with a fixed ratio the largest centred window of that ratio. */
    private void resetWindow() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            float ratio = (float) aspectX / aspectY;
            if (w / h > ratio) w = h * ratio; else h = w / ratio;
        }
        window.set((bitmap.getWidth() - w) / 2f, (bitmap.getHeight() - h) / 2f,
                (bitmap.getWidth() + w) / 2f, (bitmap.getHeight() + h) / 2f);
        invalidate();
    }

    /** Picture pixels to view pixels: the picture fitted and centred in the view. */
    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2f;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float s = scale(), ox = offsetX(), oy = offsetY();
        RectF image = new RectF(ox, oy, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, image, null);
        RectF frame = new RectF(ox + window.left * s, oy + window.top * s, ox + window.right * s, oy + window.bottom * s);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, frame.top, paint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
        canvas.drawRect(frame, paint);
        if (guidelines == 2 || guidelines == 1 && pressed != null) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3f, y = frame.top + frame.height() * i / 3f;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        float s = scale();
        // the touch in picture pixels
        float x = (event.getX() - offsetX()) / s, y = (event.getY() - offsetY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = CropHandles.hitTestHandle(x, y, window.left, window.top, window.right, window.bottom,
                        24 * getResources().getDisplayMetrics().density / s);
                if (pressed == null) return false;
                CropHandles.computeDelta(pressed, x, y, window.left, window.top, window.right, window.bottom, delta);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressed != null) {
                    moveTo(x + delta.x, y + delta.y);
                    invalidate();
                }
                return true;
            default:
                pressed = null;
                invalidate();
                return true;
        }
    }

    /** Moves the held handle to (x, y) in picture pixels, within the picture and at least 1 px wide. */
    private void moveTo(float x, float y) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        RectF r = new RectF(window);
        if (pressed == HandleType.CENTER) {
            float dx = Math.max(-r.left, Math.min(w - r.right, x - r.centerX()));
            float dy = Math.max(-r.top, Math.min(h - r.bottom, y - r.centerY()));
            r.offset(dx, dy);
            window.set(r);
            return;
        }
        x = Math.max(0, Math.min(w, x));
        y = Math.max(0, Math.min(h, y));
        String name = pressed.name();
        if (name.contains("LEFT")) r.left = Math.min(x, r.right - 1);
        if (name.contains("RIGHT")) r.right = Math.max(x, r.left + 1);
        if (name.startsWith("TOP")) r.top = Math.min(y, r.bottom - 1);
        if (name.startsWith("BOTTOM")) r.bottom = Math.max(y, r.top + 1);
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            float ratio = (float) aspectX / aspectY;
            // the height follows the width, or for the top or bottom edge the width follows the height;
            // an edge held alone moves the window's other side
            if (!name.contains("LEFT") && !name.contains("RIGHT")) {
                r.right = r.left + r.height() * ratio;
                if (r.right > w) return;
            } else {
                float height = r.width() / ratio;
                if (name.startsWith("TOP")) r.top = r.bottom - height; else r.bottom = r.top + height;
                if (r.top < 0 || r.bottom > h) return;
            }
        }
        window.set(r);
    }
}
