package transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import coil.target.Target;

/**
 * TransitionTarget is a [Target] that can be transitioned using a [Transition].
 */
public interface TransitionTarget extends Target {
    /**
     * A target that also exposes its drawable and its view.
     */
    Drawable getDrawable();
    View getView();
}
