package crop;

/** The part of the crop window a touch holds: a corner, an edge or the whole window. */
public enum HandleType {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, RIGHT, TOP, BOTTOM, CENTER
}
