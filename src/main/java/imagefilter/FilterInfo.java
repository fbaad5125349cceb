package imagefilter;

/** One entry of the image editor's bottom strip: its title and its picture. */
public class FilterInfo {
    public String name;
    public int drawableRes;

    public FilterInfo(String name, int drawableRes) {
        this.name = name;
        this.drawableRes = drawableRes;
    }
}
