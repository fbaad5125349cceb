package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "light mood" style: a colour matrix over the picture. */
public class DandanxinqingFilter extends GPUImageColorMatrixFilter {
    public DandanxinqingFilter() {
        super(1.0f, new float[]{
                0.8f, 0.1f, 0.1f, 0f, 0.1f, 0.8f, 0.1f, 0f, 0.1f, 0.1f, 0.8f, 0f, 0.05f, 0.05f, 0.05f, 1f});
    }
}
