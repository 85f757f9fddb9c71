/*
 * Mirrors a native struct that holds only a callStatus, with no returnValue field, as a JNA
 * structure with a by-value subclass and a method that copies the status from another instance.
 */
package uniffi.channel

import com.sun.jna.Structure

@Structure.FieldOrder("callStatus")
open class UniffiForeignFutureStructVoid(
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructVoid(callStatus), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureStructVoid) {
        callStatus = other.callStatus
    }
}
