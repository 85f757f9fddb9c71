/*
 * JNA callback type receiving callback data and a by-value short result.
 */
package uniffi.channel

internal interface UniffiForeignFutureCompleteI16 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructI16.UniffiByValue)
}
