package e.a

import java.util.LinkedHashMap

/**
 * Returns the shared empty map instance as a map of the requested type.
 */
fun <K, V> a(): Map<K, V> = emptyMap()

/**
 * Copies this map, picking the implementation by its size.
 */
fun <K, V> Map<out K, V>.b(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> toMap()
        else -> toMutableMap()
    }
}

/**
 * Copies this map into a new [LinkedHashMap], keeping its iteration order.
 */
fun <K, V> Map<out K, V>.c(): Map<K, V> {
    // The copy is independent of this map. Later changes to either are not seen by the other.
    return LinkedHashMap(this)
}
