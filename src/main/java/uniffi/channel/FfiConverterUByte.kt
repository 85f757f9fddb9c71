/*
 * Passes an unsigned byte as a signed Kotlin Byte and as one buffer byte, keeping the bits, so 200
 * lowers to -56 and lifts back to 200.
 */
package uniffi.channel

import java.nio.ByteBuffer

public object FfiConverterUByte: FfiConverter<kotlin.UByte, kotlin.Byte> {
    override fun lift(value: kotlin.Byte): kotlin.UByte = value.toUByte()

    override fun read(buf: ByteBuffer): kotlin.UByte = lift(buf.get())

    override fun lower(value: kotlin.UByte): kotlin.Byte = value.toByte()

    override fun allocationSize(value: kotlin.UByte) = 1UL

    override fun write(value: kotlin.UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}
