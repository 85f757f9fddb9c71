package uniffi.channel

/**
 * An object holding native resources, released by destroy().
 */
interface Disposable {
    fun destroy()
}
