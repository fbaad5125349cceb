/*
 * Callback taking one argument and returning R, typed as Kotlin Function.
 */
package callback.functional;

import kotlin.Function;

public interface OneArgFunction<P1, R> extends Function<R> {
	public R invoke(P1 p1);
}
