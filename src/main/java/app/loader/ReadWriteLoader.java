/*
 * Adds store to loading, taking the same input and options plus the value to save.
 */
package app.loader;

import app.loader.options.LoadOptions;

public interface ReadWriteLoader<T, V> extends Loader<T, V> {

    @Override
    public V load(T input, LoadOptions<?> loadOptions);

    public void store(T input, LoadOptions<?> loadOptions, V loadData);
}
