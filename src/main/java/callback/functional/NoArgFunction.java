/*
 * Callback taking no arguments and returning R, typed as Kotlin Function.
 */
package callback.functional;

import kotlin.Function;

public interface NoArgFunction<R> extends Function<R> {
	public R invoke();
}
