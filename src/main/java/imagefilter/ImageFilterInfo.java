package imagefilter;

/** A filter entry: the filter's sample picture and its name. */
public class ImageFilterInfo extends FilterInfo {
    public ImageFilterInfo(int drawableRes, String name) {
        super(name, drawableRes);
    }
}
