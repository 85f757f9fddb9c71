/*
 * JNA callback type receiving callback data and a by-value byte result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructI8.UniffiByValue)
}
