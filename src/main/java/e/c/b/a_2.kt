@file:JvmName("a_2")

package e.c.b

/**
 * Returned for every empty result, so callers must not rely on getting distinct arrays.
 */
private val a: Array<Any?> = arrayOfNulls<Any?>(0)

/**
 * Copies the elements of [collection] into a new array.
 */
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a
    val iterator = collection.iterator()
    // The size is only a hint. The iterator may be empty even when size is nonzero.
    if (!iterator.hasNext()) return a
    var destination: Array<Any?> = arrayOfNulls(size)
    var index = 0
    while (true) {
        destination[index++] = iterator.next()
        if (index >= destination.size) {
            if (!iterator.hasNext()) return destination
            // some collections may change their size when iterate
            // it causes an allocation of a new bigger array
            val newSize = (index * 3 + 1).ushr(1)
            destination = destination.copyOf(if (newSize > index) newSize else {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            })
        } else {
            // The collection ended early, so trim to the count actually read.
            if (!iterator.hasNext()) return destination.copyOf(index)
        }
    }
}

/**
 * Copies the elements of [collection] into [array], or into a new array of the same
 * component type when [array] is too small. If room is left, the slot after the last
 * element is set to `null`.
 */
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // fast path
        if (array.isNotEmpty()) array[0] = null
        return array
    } else {
        // fast path
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        // we have at least one element
        var destination: Array<Any?> = if (size <= array.size) array else
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var index: Int = 0
        while (true) {
            destination[index++] = iterator.next()
            if (index >= destination.size) {
                if (!iterator.hasNext()) return destination
                // some collections may change their size when iterate
                // it causes an allocation of a new bigger array
                val newSize = (index * 3 + 1).ushr(1)
                destination = destination.copyOf(if (newSize > index) newSize else {
                    if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    Int.MAX_VALUE - 2
                })
            } else {
                // Here index is below destination.size, so writing the null slot after the last
                // element stays in bounds.
                if (!iterator.hasNext()) return if (destination !== array) destination.copyOf(index) else {
                    array[index] = null; array
                }
            }
        }
    }
}
