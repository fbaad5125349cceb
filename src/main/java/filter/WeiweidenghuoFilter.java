package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "faint lights" style: a colour matrix over the picture. */
public class WeiweidenghuoFilter extends GPUImageColorMatrixFilter {
    public WeiweidenghuoFilter() {
        super(1.0f, new float[]{
                0.95f, 0f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0f, 0.6f, 0f, 0.05f, 0.02f, 0f, 1f});
    }
}
