/*
 * Static helper that closes any number of streams in one call.
 */
package com.free.pangolinvpn.cloud.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes each non-null stream; a failure to close one does not stop the others.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Only IOException is swallowed; a runtime exception from close ends the loop
                    // and reaches the caller, leaving later streams unclosed.
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
