/*
 * A base class holding a list of numbers that is created on first use. getItems hands out that
 * same mutable list, not a copy.
 */
package app.delegate

abstract class ListHolder<T : Number> {

    @Suppress("UNCHECKED_CAST")
    private val lazyItems: Lazy<MutableList<T>> = lazy(ArrayListFactory as () -> MutableList<T>)
    fun add(value: T) {
        backingList.add(value)
    }

    fun getItems(): List<T> {
        return backingList
    }

    val backingList: MutableList<T>
        get() {
            return lazyItems.value
        }

    fun contains(value: T): Boolean = backingList.contains(value)

    private object ArrayListFactory : () -> MutableList<Any?> {
        override fun invoke(): MutableList<Any?> {
            return ArrayList()
        }
    }
}
