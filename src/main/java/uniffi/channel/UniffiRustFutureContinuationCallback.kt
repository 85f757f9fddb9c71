/*
 * Callback type that the rust_future poll functions take; JNA invokes it with data and pollResult.
 */
package uniffi.channel

import com.sun.jna.Callback

internal fun interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(
        `data`: Long,
        `pollResult`: Byte,
    )
}
