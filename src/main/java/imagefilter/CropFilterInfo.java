package imagefilter;

/** A crop-ratio entry: its frame's size in dp, its name ("x:y") and its frame pictures, plain and selected. */
public class CropFilterInfo extends FilterInfo {
    public int width;
    public int height;
    public int selectedDrawableRes;

    public CropFilterInfo(int width, int height, String name, int drawableRes, int selectedDrawableRes) {
        super(name, drawableRes);
        this.width = width;
        this.height = height;
        this.selectedDrawableRes = selectedDrawableRes;
    }
}
