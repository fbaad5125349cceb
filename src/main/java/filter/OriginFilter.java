package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** The image editor's "original" entry: the picture as it is. */
public class OriginFilter extends GPUImageFilter {
}
