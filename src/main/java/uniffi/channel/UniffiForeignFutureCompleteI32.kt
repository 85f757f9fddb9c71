/*
 * JNA callback type receiving callback data and a by-value int result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteI32 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructI32.UniffiByValue)
}
