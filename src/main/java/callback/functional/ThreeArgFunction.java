/*
 * Callback taking three arguments and returning R, typed as Kotlin Function.
 */
package callback.functional;

import kotlin.Function;

public interface ThreeArgFunction<P1, P2, P3, R> extends Function<R> {
	public R invoke(P1 p1, P2 p2, P3 p3);
}
