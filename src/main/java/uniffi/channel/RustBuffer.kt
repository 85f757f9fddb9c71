/*
 * Mirrors a native buffer struct of capacity, length and data pointer for JNA. It offers a
 * big-endian view of the buffer's bytes, and allocates or frees buffers through the native
 * library. Each native call gets a fresh call status, which is checked right after the call.
 */
package uniffi.channel

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.ULong

@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    // Note: `capacity` and `len` are actually `ULong` values, but JVM only supports signed values.
    // When dealing with these fields, make sure to call `toULong()`.
    @JvmField
    var capacity: Long = 0
    @JvmField
    var len: Long = 0
    @JvmField
    var data: Pointer? = null

    /**
     * Returns null when no data pointer is set. Otherwise it wraps len bytes from offset zero and
     * sets big-endian order, so multi-byte reads follow that order.
     */
    fun asByteBuffer(): ByteBuffer? {
        this.data?.let {
            return it.getByteBuffer(0, this.len).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
        }
        return null
    }

    class ByValue : RustBuffer(), Structure.ByValue

    /**
     * Copies all three fields, so both structs then hold the same data pointer.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    internal class ByReference : RustBuffer(), Structure.ByReference

    companion object {
        internal fun create(
            capacity: ULong,
            len: ULong,
            data: Pointer?,
        ): RustBuffer.ByValue =
            RustBuffer.ByValue().apply {
                // toLong keeps the bits, so a ULong above Long.MAX_VALUE, such as ULong.MAX_VALUE,
                // is stored as -1.
                this.capacity = capacity.toLong()
                this.len = len.toLong()
                this.data = data
            }

        internal fun alloc(size: ULong = 0UL): RustBuffer.ByValue {
            val status = UniffiRustCallStatus()
            val buf = UniffiLib.INSTANCE.ffi_channel_rustbuffer_alloc(size.toLong(), status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // Rejects a null data pointer even after the status check passes, so a returned buffer
            // always has one.
            if (buf.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
            return buf
        }

        internal fun free(buf: RustBuffer.ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.ffi_channel_rustbuffer_free(buf, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}
