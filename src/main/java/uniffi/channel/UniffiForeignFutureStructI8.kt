/*
 * Mirrors a native struct of a Byte returnValue followed by a callStatus through JNA.
 * UniffiByValue gives the by-value variant, and uniffiSetValue copies both fields across.
 */
package uniffi.channel

import com.sun.jna.Structure

/**
 * FieldOrder fixes the native layout, so reordering or renaming these properties changes what
 * native code reads.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructI8(
    @JvmField internal var returnValue: Byte = 0.toByte(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI8(returnValue, callStatus), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureStructI8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
