package e.a

import java.util.Collections
import java.util.LinkedHashMap

/** The shared empty map. */
private val n: Map<Any?, Any?> = emptyMap()

/** Copies by size: the empty map, a one-entry copy, a [LinkedHashMap] copy. */
private object q {
    fun <K, V> a(): Map<K, V> = emptyMap()

    fun <K, V> a(map: Map<out K, V>): Map<K, V> {
        val entry = map.entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    fun <K, V> c(map: Map<out K, V>): Map<K, V> = LinkedHashMap(map)
}

/**
 * Returns the shared empty map instance as a map of the requested type.
 */
fun <K, V> a(): Map<K, V> = n as Map<K, V>

/**
 * Copies this map, picking the implementation by its size.
 */
fun <K, V> Map<out K, V>.b(): Map<K, V> {
    return when (size) {
        0 -> q.a()
        1 -> q.a(this)
        else -> q.c(this)
    }
}

/**
 * Copies this map into a new [LinkedHashMap], keeping its iteration order.
 */
fun <K, V> Map<out K, V>.c(): Map<K, V> {
    // The copy is independent of this map. Later changes to either are not seen by the other.
    return LinkedHashMap(this)
}
