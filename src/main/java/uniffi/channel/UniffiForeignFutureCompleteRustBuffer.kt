/*
 * JNA callback type receiving callback data and a by-value buffer result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructRustBuffer.UniffiByValue)
}
