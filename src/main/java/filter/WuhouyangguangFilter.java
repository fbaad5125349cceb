package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "afternoon sun" style: a colour matrix over the picture. */
public class WuhouyangguangFilter extends GPUImageColorMatrixFilter {
    public WuhouyangguangFilter() {
        super(1.0f, new float[]{
                1.15f, 0f, 0f, 0f, 0f, 1.05f, 0f, 0f, 0f, 0f, 0.85f, 0f, 0.03f, 0.02f, 0f, 1f});
    }
}
