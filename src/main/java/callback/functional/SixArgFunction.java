/*
 * Marker for a six-parameter callback; it declares no invoke method.
 */
package callback.functional;

import kotlin.Function;

public interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> extends Function<R> {

}
