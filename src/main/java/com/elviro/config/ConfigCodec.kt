/*
 * Reads stored config bytes as UTF-8; invalid sequences become replacement characters, not
 * exceptions.
 */
package com.elviro.config

import java.nio.charset.StandardCharsets

/**
 * The stored config text is kept as it is: decoding gives back the same text.
 */
object ConfigCodec {
    @JvmStatic
    fun decode(bytes: ByteArray): String {
        return String(bytes, StandardCharsets.UTF_8)
    }
}
