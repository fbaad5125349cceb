package geometry;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * 缩放/坐标变换数学工具类。此类提供基本的数值运算，常用于计算缩放比例。
 * Utility class for scale-related calculations, including ratio computations and coordinate mapping.
 */
public class ScaleMath {
    /**
     * 返回宽高比（宽度 / 高度）。Aspect ratio (width / height).
     */
    public static float aspectRatio(@NonNull RectF rect) {
        // A zero height gives Infinity or NaN, not an exception; 200×100 gives 2.0.
        return rect.width() / rect.height();
    }

    /**
     * 乘法缩放。Scale a value by a factor (multiplication).
     */
    public static float multiply(float size, float scaleFactor) {
        return size * scaleFactor;
    }

    /**
     * 相对距离之比。Ratio of (current - start) to (limit - end).
     */
    public static float normalize(float start, float end, float current, float limit) {
        // limit equal to end divides by zero; normalize(10, 0, 30, 40) = 20 / 40 = 0.5.
        return (current - start) / (limit - end);
    }

    /**
     * 相对距离逆归一化。逆向缩放。Denormalize relative distance (inverse scaling).
     */
    public static float unscale(float start, float end, float current, float mapped) {
        // unscale(0, 5, 20, 4) = 20 / 4 + 5 = 10.
        return (current - start) / mapped + end;
    }

    /**
     * 从缩放后的坐标映射回原始坐标。相当于逆向缩放（除法）。Map scaled coordinate back to original (inverse: division).
     */
    public static float divide(float scaled, float scaleFactor) {
        return scaled / scaleFactor;
    }

    /**
     * 反向映射：从起点减去偏移的缩放值。Reverse mapping: subtract the scaled offset from the start.
     */
    public static float reverseMap(float x, float startX, float endX, float scale) {
        // reverseMap(8, 10, 12, 2) = 10 - 2 × (12 - 8) = 2.
        return startX - scale * (endX - x);
    }

    /**
     * 将坐标按缩放后的区间长度偏移。Offset x by the scaled length of [startX, endX].
     */
    public static float offsetByScaled(float x, float startX, float endX, float scale) {
        // offsetByScaled(1, 0, 10, 0.5) = 0.5 × 10 + 1 = 6.
        return scale * (endX - startX) + x;
    }

    /**
     * 反归一化：从归一化值和宽度恢复屏幕坐标。相对位置（0~1） + 总宽度 → 实际坐标。
     * Denormalize: Restore actual screen position from a normalized value and total width.
     */
    public static float unmapFromScale(float relative, float position, float width, float scale) {
        // unmapFromScale(2, 10, 100, 2) = 100 - (10 - 2) / 2 = 96.
        return width - (position - relative) / scale;
    }
}
