package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "deep eyes" style: a colour matrix over the picture. */
public class ShenmouFilter extends GPUImageColorMatrixFilter {
    public ShenmouFilter() {
        super(1.0f, new float[]{
                1.3f, 0f, 0f, 0f, 0f, 1.3f, 0f, 0f, 0f, 0f, 1.3f, 0f, -0.15f, -0.15f, -0.15f, 1f});
    }
}
