/*
 * Copies a collection's elements into an array, relying on its iterator rather than its reported
 * size: both functions presize from size, grow by about 1.5x when more elements arrive, and trim
 * or null-terminate when fewer do.
 */
package app.collections

object CollectionArrays {

    private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // Every empty result is the same shared zero-length instance.
        if (size == 0) return EMPTY_ARRAY
        val iterator = collection.iterator()
        // Covers a collection that reports a nonzero size but whose iterator is already exhausted.
        if (!iterator.hasNext()) return EMPTY_ARRAY

        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // The collection yielded more elements than its reported size: grow by about 1.5x.
                var newCapacity = (i * 3 + 1) ushr 1
                // For example, i = 4 gives 13 ushr 1 = 6; a capacity not above i is capped at
                // Int.MAX_VALUE - 2, and OutOfMemoryError is thrown once i has reached that cap.
                if (newCapacity <= i) {
                    check(i < Int.MAX_VALUE - 2) { throw OutOfMemoryError() }
                    newCapacity = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newCapacity)
            } else {
                // If there are fewer elements than the reported size, the array is trimmed, e.g.
                // size 5 with 3 elements returns copyOf(3).
                if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun toArrayInto(collection: Collection<*>, target: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (target.isNotEmpty()) {
                target[0] = null
            }
            return target
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (target.isNotEmpty()) {
                target[0] = null
            }
            return target
        }

        // Reflection keeps target's runtime element type, so a larger String array target yields a
        // String array.
        var result = if (size <= target.size) target else java.lang.reflect.Array.newInstance(
            target.javaClass.componentType, size
        ) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // The collection yielded more elements than its reported size: grow by about 1.5x.
                var newCapacity = (i * 3 + 1) ushr 1
                if (newCapacity <= i) {
                    check(i < Int.MAX_VALUE - 2) { throw OutOfMemoryError() }
                    newCapacity = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newCapacity)
            } else {
                if (!iterator.hasNext()) {
                    // When target was filled, only the slot right after the last element is set to
                    // null, and later slots keep their old contents.
                    if (result === target) {
                        target[i] = null
                        return target
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
}
