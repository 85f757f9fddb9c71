/*
 * Moves a String-to-String map through a RustBuffer, with each key and value handled by
 * FfiConverterString.
 */
package uniffi.channel

import java.nio.ByteBuffer

/**
 * A map crosses as an i32 entry count, then each entry as its key and its value.
 */
public object FfiConverterMapStringString : FfiConverterRustBuffer<Map<String, String>> {
    override fun read(buf: ByteBuffer): Map<String, String> {
        val len = buf.getInt()
        return buildMap(len) {
            repeat(len) {
                // The key has to be read before its value, since both come off the same buffer in
                // order.
                val k = FfiConverterString.read(buf)
                // A key that repeats keeps its last value, so the map can end up with fewer than
                // len entries.
                put(k, FfiConverterString.read(buf))
            }
        }
    }

    /**
     * 4 bytes for the count, plus the bound for each key and each value.
     */
    override fun allocationSize(value: Map<String, String>): ULong =
        4UL + value.entries.sumOf { FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value) }

    override fun write(value: Map<String, String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}
