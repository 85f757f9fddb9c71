/*
 * Encodes a DoubleRatchetStateAndMessage as the ratchetState string followed by the message bytes
 * via FfiConverterSequenceUByte; read and write must use the same field order.
 */
package uniffi.channel

import java.nio.ByteBuffer

object FfiConverterTypeDoubleRatchetStateAndMessage: FfiConverterRustBuffer<DoubleRatchetStateAndMessage> {
    override fun read(buf: ByteBuffer): DoubleRatchetStateAndMessage {
        return DoubleRatchetStateAndMessage(
            ratchetState = FfiConverterString.read(buf),
            message = FfiConverterSequenceUByte.read(buf),
        )
    }

    /**
     * The string part reserves 4 plus 3 bytes per UTF-16 char, e.g. 13 for "abc".
     */
    override fun allocationSize(value: DoubleRatchetStateAndMessage): ULong = (
            FfiConverterString.allocationSize(value.ratchetState) +
            FfiConverterSequenceUByte.allocationSize(value.message)
    )

    override fun write(value: DoubleRatchetStateAndMessage, buf: ByteBuffer) {
        FfiConverterString.write(value.ratchetState, buf)
        FfiConverterSequenceUByte.write(value.message, buf)
    }
}
