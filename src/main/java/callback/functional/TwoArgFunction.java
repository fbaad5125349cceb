/*
 * Callback taking two arguments and returning R, typed as Kotlin Function.
 */
package callback.functional;

import kotlin.Function;

public interface TwoArgFunction<P1, P2, R> extends Function<R> {
	public R invoke(P1 p1, P2 p2);
}
