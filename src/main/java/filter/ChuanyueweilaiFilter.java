package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "through the future" style: a colour matrix over the picture. */
public class ChuanyueweilaiFilter extends GPUImageColorMatrixFilter {
    public ChuanyueweilaiFilter() {
        super(1.0f, new float[]{
                0.7f, 0f, 0f, 0f, 0f, 1.1f, 0f, 0f, 0f, 0f, 1.1f, 0f, 0f, 0.03f, 0.05f, 1f});
    }
}
