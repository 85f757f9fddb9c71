package uniffi.channel

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets

object FfiConverterString: FfiConverter<String, RustBuffer.ByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            // The RustBuffer's len field holds the byte count, so the data carries no length
            // prefix here.
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            // Runs even when decoding throws, so the Rust-side buffer is always released. The
            // value must not be used after lift.
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // Wire format: a 4-byte byte-count prefix, then that many UTF-8 bytes. Both advance buf's
        // position.
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    fun toUtf8(value: String): ByteBuffer {
        // Make sure we don't have invalid UTF-16, check for lone surrogates.
        return Charsets.UTF_8.newEncoder().run {
            // REPORT makes encode throw a CharacterCodingException on a lone surrogate instead of
            // replacing it silently.
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        // Copy the encoded bytes directly into a freshly allocated `RustBuffer`.
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per unicode codepoint which will always be
    // enough.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // length counts UTF-16 units, so "héllo" reserves 5*3 + 4 = 19 bytes. A surrogate pair
        // reserves 6 bytes but encodes to 4.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForString + sizeForLength
    }

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = toUtf8(value)
        // The prefix is the encoded byte count, not the character count, which is what read()
        // expects.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
