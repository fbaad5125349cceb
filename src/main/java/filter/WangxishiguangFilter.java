package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "past times" style: a colour matrix over the picture. */
public class WangxishiguangFilter extends GPUImageColorMatrixFilter {
    public WangxishiguangFilter() {
        super(1.0f, new float[]{
                0.393f, 0.349f, 0.272f, 0f, 0.769f, 0.686f, 0.534f, 0f, 0.189f, 0.168f, 0.131f, 0f, 0f, 0f, 0f, 1f});
    }
}
