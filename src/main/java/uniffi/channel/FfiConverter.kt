package uniffi.channel

import java.nio.ByteBuffer

/**
 * Moves one Kotlin type across the FFI: lift and lower for a value passed directly, read and write
 * for a value inside a RustBuffer, where the wire format is big-endian.
 */
public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    /**
     * An upper bound on the bytes that write() takes.
     */
    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)

    /**
     * Writes the value into a new RustBuffer, whose len is then cut down to the bytes written.
     */
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        val bbuf = rbuf.asByteBuffer()!!
        write(value, bbuf)
        rbuf.len = bbuf.position().toLong()
        return rbuf
    }

    /**
     * Reads the value and frees the buffer. Bytes left over mean the two sides disagree on the
     * layout.
     */
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}
