package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "blue sea and sky" style: a colour matrix over the picture. */
public class BihailantianFilter extends GPUImageColorMatrixFilter {
    public BihailantianFilter() {
        super(1.0f, new float[]{
                0.9f, 0f, 0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 1.2f, 0f, 0f, 0.02f, 0.06f, 1f});
    }
}
