/*
 * Encodes a DoubleRatchetStateAndEnvelope as two length-prefixed UTF-8 strings in a row,
 * ratchetState then envelope, through FfiConverterString; read and write must keep this order.
 */
package uniffi.channel

import java.nio.ByteBuffer

object FfiConverterTypeDoubleRatchetStateAndEnvelope: FfiConverterRustBuffer<DoubleRatchetStateAndEnvelope> {
    override fun read(buf: ByteBuffer): DoubleRatchetStateAndEnvelope {
        return DoubleRatchetStateAndEnvelope(
            ratchetState = FfiConverterString.read(buf),
            envelope = FfiConverterString.read(buf),
        )
    }

    /**
     * Worst case per string is 4 + 3 bytes per UTF-16 char, so "ab" and "" need 10 + 4 = 14.
     */
    override fun allocationSize(value: DoubleRatchetStateAndEnvelope): ULong = (
            FfiConverterString.allocationSize(value.ratchetState) +
            FfiConverterString.allocationSize(value.envelope)
    )

    override fun write(value: DoubleRatchetStateAndEnvelope, buf: ByteBuffer) {
        FfiConverterString.write(value.ratchetState, buf)
        FfiConverterString.write(value.envelope, buf)
    }
}
