package uniffi.channel

/**
 * Receives callbackData plus a by-value struct holding a Double and a status.
 */
public interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructF64.UniffiByValue)
}
