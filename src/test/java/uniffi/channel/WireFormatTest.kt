/*
 * Checks the converters' byte layout directly on ByteBuffers: strings are a byte count then UTF-8,
 * records are their fields in order, and CryptoError is an i32 tag then a message string.
 */
package uniffi.channel

import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WireFormatTest {
  /**
   * Writes into a 256-byte buffer and returns only the bytes up to the position; writing past 256
   * bytes would throw.
   */
  private fun bytes(write: (ByteBuffer) -> Unit): ByteArray {
    val buf = ByteBuffer.allocate(256)
    write(buf)
    return buf.array().copyOf(buf.position())
  }

  @Test
  fun stringIsByteCountThenUtf8() {
    val written = bytes { FfiConverterString.write("hé", it) }
    // é takes two UTF-8 bytes, so two characters give the count 3.
    assertArrayEquals(byteArrayOf(0, 0, 0, 3, 'h'.code.toByte(), 0xC3.toByte(), 0xA9.toByte()), written)
    assertEquals("hé", FfiConverterString.read(ByteBuffer.wrap(written)))
  }

  @Test
  fun recordWithMapRoundTrips() {
    val value = TripleRatchetStateAndMetadata("s", mapOf("a" to "1", "b" to "2"))
    val written = bytes { FfiConverterTypeTripleRatchetStateAndMetadata.write(value, it) }
    // state "s", then the count 2 and each entry as key, value
    assertArrayEquals(byteArrayOf(0, 0, 0, 1, 's'.code.toByte(), 0, 0, 0, 2), written.copyOf(9))
    assertEquals(value, FfiConverterTypeTripleRatchetStateAndMetadata.read(ByteBuffer.wrap(written)))
    // allocationSize only has to be an upper bound, not the exact size.
    assertTrue(written.size.toULong() <= FfiConverterTypeTripleRatchetStateAndMetadata.allocationSize(value))
  }

  @Test
  fun recordWithBytesRoundTrips() {
    val value = TripleRatchetStateAndMessage("s", listOf(0u, 255u))
    val written = bytes { FfiConverterTypeTripleRatchetStateAndMessage.write(value, it) }
    // The first 5 bytes (count 1 and "s") are skipped; the list is the count 2, then one byte for
    // each item, 0 and 0xFF.
    assertArrayEquals(byteArrayOf(0, 0, 0, 2, 0, 0xFF.toByte()), written.copyOfRange(5, written.size))
    assertEquals(value, FfiConverterTypeTripleRatchetStateAndMessage.read(ByteBuffer.wrap(written)))
  }

  @Test
  fun cryptoErrorTagsGiveTheirVariants() {
    val variants =
      listOf(
        CryptoException.InvalidState::class,
        CryptoException.InvalidEnvelope::class,
        CryptoException.DecryptionFailed::class,
        CryptoException.EncryptionFailed::class,
        CryptoException.SerializationFailed::class,
        CryptoException.InvalidInput::class,
      )
    variants.forEachIndexed { i, variant ->
      val written = bytes { it.putInt(i + 1); FfiConverterString.write("why", it) }
      val e = FfiConverterTypeCryptoError.read(ByteBuffer.wrap(written))
      assertEquals(variant, e::class)
      assertEquals("why", e.message)
      // Writing the error back gives only the 4-byte tag, without the message.
      assertArrayEquals(written.copyOf(4), bytes { FfiConverterTypeCryptoError.write(e, it) })
    }
  }
}
