/*
 * Provides in-place removal and bulk-add helpers for mutable collections. removeAllMatching
 * delegates to filterInPlace. For RandomAccess lists, filterInPlace compacts the kept elements to
 * the front and then trims the tail; for other lists, it removes through an iterator. The Boolean
 * results report whether the collection changed.
 */
package util.collections

import java.util.RandomAccess

fun <T> MutableList<T>.removeAllMatching(predicate: (T) -> Boolean): Boolean {
    return filterInPlace(predicate, true)
}

/**
 * Returns null on an empty list instead of throwing.
 */
fun <T> MutableList<T>.removeLast(): T? = if (isEmpty()) null else removeAt(lastIndex)

fun <T> MutableCollection<T>.addAllIterable(elements: Iterable<T>): Boolean {
    // Non-collection iterables are added one by one, and the result is true if any single add
    // reported a change.
    if (elements is Collection<T>) return addAll(elements)
    var added = false
    for (element in elements) {
        if (add(element)) added = true
    }
    return added
}

fun <T> MutableCollection<T>.addAllArray(elements: Array<T>): Boolean = addAll(elements.asList())

private fun <T> MutableList<T>.filterInPlace(predicate: (T) -> Boolean, removeMatching: Boolean): Boolean {
    if (this !is RandomAccess) {
        return (this as MutableIterable<T>).filterInPlaceIterable(predicate, removeMatching)
    }
    var writeIndex = 0
    for (readIndex in 0..this.lastIndex) {
        val element = this[readIndex]
        // writeIndex always <= readIndex
        if (predicate(element) != removeMatching) {
            if (writeIndex != readIndex)
                this[writeIndex] = element
            writeIndex++
        }
    }

    if (writeIndex < this.size) {
        // Removing from the end backward means no removeAt shifts the remaining elements; with
        // size 4 and writeIndex 2, indices 3 and then 2 are removed.
        for (removeIndex in this.lastIndex downTo writeIndex) {
            this.removeAt(removeIndex)
        }
        return true
    }

    return false
}

private fun <T> MutableIterable<T>.filterInPlaceIterable(predicate: (T) -> Boolean, removeMatching: Boolean): Boolean {
    val iterator = this.iterator()
    var removed = false
    while (iterator.hasNext()) {
        if (predicate(iterator.next()) == removeMatching) {
            iterator.remove()
            removed = true
        }
    }

    return removed
}
