/*
 * Array helpers: newArray creates an array of the given size with the reference array's runtime
 * component type, and checkToIndex throws when a toIndex exceeds size.
 */
package util.collections

fun <T> newArray(reference: Array<T>, size: Int): Array<T> =
    java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>

fun Int.checkToIndex(size: Int): Unit {
    // A toIndex equal to size passes.
    if (this > size) {
        throw IndexOutOfBoundsException("toIndex ($this) is greater than size ($size).")
    }
}
