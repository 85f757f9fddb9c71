/*
 * JNA callback type receiving callback data and an unsigned 64-bit result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteU64 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructU64.UniffiByValue)
}
