package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The image editor's "ordinary world" style: a colour matrix over the picture. */
public class PingfanshijieFilter extends GPUImageColorMatrixFilter {
    public PingfanshijieFilter() {
        super(1.0f, new float[]{
                0.299f, 0.299f, 0.299f, 0f, 0.587f, 0.587f, 0.587f, 0f, 0.114f, 0.114f, 0.114f, 0f, 0f, 0f, 0f, 1f});
    }
}
