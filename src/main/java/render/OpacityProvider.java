/*
 * Reports the Opacity that applies to drawing on a given Canvas.
 */
package render;

import android.graphics.Canvas;

public interface OpacityProvider {
  Opacity opacityOf(Canvas canvas);
}
