/*
 * JNA struct pairing a long future handle with an optional free callback. The field order fixes
 * the native layout, and a by-value subclass exists for direct passing.
 */
package uniffi.channel

import com.sun.jna.Structure

@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFuture(
    @JvmField internal var handle: Long = 0.toLong(),
    @JvmField internal var free: UniffiForeignFutureFree? = null,
) : Structure() {
    internal class UniffiByValue(
        handle: Long = 0.toLong(),
        free: UniffiForeignFutureFree? = null,
    ) : UniffiForeignFuture(handle, free),
        Structure.ByValue

    /**
     * Copies both fields, so this struct keeps the same handle and callback.
     */
    internal fun uniffiSetValue(other: UniffiForeignFuture) {
        handle = other.handle
        free = other.free
    }
}
