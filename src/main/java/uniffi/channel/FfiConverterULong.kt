package uniffi.channel

import java.nio.ByteBuffer

/**
 * Passes a ULong as a signed Long and as eight buffer bytes, keeping the bits, so ULong.MAX_VALUE
 * lowers to -1 and lifts back unchanged.
 */
public object FfiConverterULong: FfiConverter<kotlin.ULong, kotlin.Long> {
    override fun lift(value: kotlin.Long): kotlin.ULong = value.toULong()

    override fun read(buf: ByteBuffer): kotlin.ULong = lift(buf.getLong())

    override fun lower(value: kotlin.ULong): kotlin.Long = value.toLong()

    override fun allocationSize(value: kotlin.ULong) = 8UL

    override fun write(value: kotlin.ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}
