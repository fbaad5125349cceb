/*
 * Converts an input into a value, shaped by the given load options.
 */
package app.loader;

import app.loader.options.LoadOptions;

public interface Loader<T, V> {

    public V load(T input, LoadOptions<?> loadOptions);
}
