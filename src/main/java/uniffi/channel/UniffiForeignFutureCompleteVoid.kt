/*
 * JNA callback type receiving callback data and a by-value void result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteVoid : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructVoid.UniffiByValue)
}
