package geometry;

/** Distances for the crop window's hit tests. */
final class DistanceMath {
    private DistanceMath() {
    }

    static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
