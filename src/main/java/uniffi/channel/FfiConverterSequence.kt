package uniffi.channel

import java.nio.ByteBuffer

/**
 * A sequence crosses as an i32 item count, then each item as its own converter writes it.
 */
public open class FfiConverterSequence<T>(private val item: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { item.read(buf) }

    override fun allocationSize(value: List<T>): ULong = 4UL + value.sumOf { item.allocationSize(it) }

    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { item.write(it, buf) }
    }
}

public object FfiConverterSequenceUByte : FfiConverterSequence<UByte>(FfiConverterUByte)

public object FfiConverterSequenceSequenceUByte : FfiConverterSequence<List<UByte>>(FfiConverterSequenceUByte)
