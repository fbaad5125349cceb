/*
 * Hit-tests a touch point against a crop rectangle and measures the offset from the touch to the
 * part it grabbed. hitTestHandle decides, in priority order, whether the touch falls on a corner,
 * an edge or the interior. computeDelta then gives the vector from the touch to the matching
 * corner, edge or centre. Both methods are static and keep no state.
 */
package geometry;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import crop.HandleType;

/**
 * CropHandles 负责裁剪框边角、边中点及中心的命中检测，
 * 支持四角、四边和中心拖拽的热区识别。
 */
public class CropHandles {

    /**
     * 计算触点与对应句柄之间的偏移向量 delta。
     *
     * @param handle 当前命中的句柄
     * @param touchX  触点 X 坐标
     * @param touchY  触点 Y 坐标
     * @param left    裁剪框左边界
     * @param top     裁剪框上边界
     * @param right   裁剪框右边界
     * @param bottom  裁剪框下边界
     * @param out     输出参数，delta.x/delta.y 存放偏移结果
     */
    public static void computeDelta(@NonNull HandleType handle,
                                    float touchX, float touchY,
                                    float left, float top,
                                    float right, float bottom,
                                    @NonNull PointF out) {
        // Components that a handle does not constrain stay 0, so an edge handle only yields an
        // offset along its own axis.
        float dx = 0f, dy = 0f;
        switch (handle) {
            case TOP_LEFT:
                dx = left - touchX;
                dy = top - touchY;
                break;
            case TOP_RIGHT:
                dx = right - touchX;
                dy = top - touchY;
                break;
            case BOTTOM_LEFT:
                dx = left - touchX;
                dy = bottom - touchY;
                break;
            case BOTTOM_RIGHT:
                dx = right - touchX;
                dy = bottom - touchY;
                break;
            // With left 100 and touch x 92, dx is 8; the touch y plays no part for a side edge.
            case LEFT:
                dx = left - touchX;
                dy = 0f;
                break;
            case RIGHT:
                dx = right - touchX;
                dy = 0f;
                break;
            case TOP:
                dx = 0f;
                dy = top - touchY;
                break;
            case BOTTOM:
                dx = 0f;
                dy = bottom - touchY;
                break;
            // Offset to the midpoint: for a rectangle 0,0,200,100 and a touch at (90,40), the
            // centre is (100,50) and the delta is (10,10).
            case CENTER:
                // center 句柄的 delta 为到中心点的偏移
                float cx = (left + right) / 2f;
                float cy = (top + bottom) / 2f;
                dx = cx - touchX;
                dy = cy - touchY;
                break;
            default:
                // 其他情况偏移为零
                break;
        }
        out.x = dx;
        out.y = dy;
    }

    /**
     * 判断触点 (touchX, touchY) 在裁剪框 (left, top, right, bottom) 中命中了哪种句柄类型。
     *
     * @param touchX       触点 X
     * @param touchY       触点 Y
     * @param left         裁剪框左边
     * @param top          裁剪框上边
     * @param right        裁剪框右边
     * @param bottom       裁剪框下边
     * @param handleRadius 各个句柄的判定半径
     * @return 命中的句柄类型；若无命中，返回 null
     */
    public static HandleType hitTestHandle(
            float touchX, float touchY,
            float left, float top, float right, float bottom,
            float handleRadius) {
        // 1. 优先判断四角
        // 四角检测
        float minDist = Float.POSITIVE_INFINITY;
        // The closest corner wins, using the distance from DistanceMath. On ties the earlier
        // corner in the order TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT is kept, because only
        // a strictly smaller distance replaces the current best.
        HandleType bestHit = null;
        // 检测 TOP_LEFT
        float d = DistanceMath.distance(touchX, touchY, left, top);
        if (d < minDist) {
            minDist = d;
            bestHit = HandleType.TOP_LEFT;
        }
        // TOP_RIGHT
        d = DistanceMath.distance(touchX, touchY, right, top);
        if (d < minDist) {
            minDist = d;
            bestHit = HandleType.TOP_RIGHT;
        }
        // BOTTOM_LEFT
        d = DistanceMath.distance(touchX, touchY, left, bottom);
        if (d < minDist) {
            minDist = d;
            bestHit = HandleType.BOTTOM_LEFT;
        }
        // BOTTOM_RIGHT
        d = DistanceMath.distance(touchX, touchY, right, bottom);
        if (d < minDist) {
            minDist = d;
            bestHit = HandleType.BOTTOM_RIGHT;
        }

        // The nearest corner counts only within handleRadius: with radius 20, a corner 15 away is
        // returned, while one 25 away falls through to the edge tests.
        if (minDist <= handleRadius) {
            return bestHit;
        }
        // 2. 边 (除角部)
        // 上边
        if (isOnHorizontalEdge(touchX, touchY, left, right, top, handleRadius)) {
            return HandleType.TOP;
        }
        // 下边
        if (isOnHorizontalEdge(touchX, touchY, left, right, bottom, handleRadius)) {
            return HandleType.BOTTOM;
        }
        // 左边
        if (isOnVerticalEdge(touchX, touchY, left, top, bottom, handleRadius)) {
            return HandleType.LEFT;
        }
        // 右边
        if (isOnVerticalEdge(touchX, touchY, right, top, bottom, handleRadius)) {
            return HandleType.RIGHT;
        }
        // 3. 中心
        if (isInside(touchX, touchY, left, top, right, bottom)) {
            return HandleType.CENTER;
        }
        // A touch outside the rectangle and beyond the tolerance of every edge and corner yields
        // null.
        return null;
    }

    public static boolean isOnHorizontalEdge(float touchX, float touchY,
                                             float left, float right,
                                             float edgeY,
                                             float tol) {
        // Strict bounds on x keep the edge span between the corners' x values; within tol the edge
        // is a band above and below the line.
        return touchX > left && touchX < right && Math.abs(touchY - edgeY) <= tol;
    }

    public static boolean isOnVerticalEdge(float touchX, float touchY,
                                           float edgeX, float top, float bottom,
                                           float tol) {
        // Same test turned sideways: within tol of the vertical line, with y strictly between top
        // and bottom.
        return Math.abs(touchX - edgeX) <= tol && touchY > top && touchY < bottom;
    }

    public static boolean isInside(float touchX, float touchY,
                                   float left, float top, float right, float bottom) {
        // Inclusive bounds, so a point exactly on the border counts as inside; this is reached
        // only when no corner or edge matched.
        return touchX >= left && touchX <= right && touchY >= top && touchY <= bottom;
    }


}
