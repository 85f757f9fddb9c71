/*
 * Tests the native double ratchet. Both sides derive one 96-byte key with senderX3dh and
 * receiverX3dh and split it into a 32-byte first part and two 32-byte header keys, then start
 * ratchets that send each other messages. Each Side keeps the latest state string, because every
 * encrypt and decrypt returns a state to use next.
 */
package uniffi.channel

import java.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DoubleRatchetTest {
  private class Side(var state: String)

  private fun send(from: Side, text: String): String {
    val result = doubleRatchetEncrypt(DoubleRatchetStateAndMessage(from.state, text.toByteArray().map { it.toUByte() }))
    /**
     * The returned state is stored back on the Side, so the next call starts from it.
     */
    from.state = result.ratchetState
    return result.envelope
  }

  private fun receive(to: Side, envelope: String): String {
    val result = doubleRatchetDecrypt(DoubleRatchetStateAndEnvelope(to.state, envelope))
    to.state = result.ratchetState
    return String(result.message.map { it.toByte() }.toByteArray())
  }

  private fun session(): Pair<Side, Side> {
    val (senderIdentity, senderEphemeral, receiverIdentity, receiverPreKey) = List(4) { TestKeys(generateX448()) }
    val sessionKey = TestKeys.raw(senderX3dh(senderIdentity.private, senderEphemeral.private, receiverIdentity.public, receiverPreKey.public, 96uL))
    val agreed = TestKeys.raw(receiverX3dh(receiverIdentity.private, receiverPreKey.private, senderIdentity.public, senderEphemeral.public, 96uL))
    // Bytes 32 to 63 and 64 to 95 become the header keys, and the receiver gets them in swapped
    // order.
    val headerA = sessionKey.subList(32, 64)
    val headerB = sessionKey.subList(64, 96)
    // The fourth argument is true for the sender and false for the receiver; each side passes its
    // own ephemeral or pre-key private key and the other side's matching public key.
    val sender = newDoubleRatchet(sessionKey.subList(0, 32), headerA, headerB, true, senderEphemeral.private, receiverPreKey.public)
    val receiver = newDoubleRatchet(agreed.subList(0, 32), headerB, headerA, false, receiverPreKey.private, senderEphemeral.public)
    return Side(sender) to Side(receiver)
  }

  @Test
  fun messagesGoBothWays() {
    val (alice, bob) = session()
    val first = send(alice, "one")
    val second = send(alice, "two")
    // Bob opens the second message before the first, so messages can arrive out of order.
    assertEquals("two", receive(bob, second))
    assertEquals("one", receive(bob, first))
    // Bob's replies go the other way, and Alice opens both.
    assertEquals("three", receive(alice, send(bob, "three")))
    assertEquals("four", receive(alice, send(bob, "four")))
  }

  @Test
  fun failuresAreTheirVariants() {
    val (alice, bob) = session()
    val envelope = send(alice, "one")
    val json = JSONObject(envelope)
    val sealed = Base64.getDecoder().decode(json.getString("message"))
    // Flipping the low bit of the last sealed byte makes decryption fail. The failed call throws
    // before Side.state is updated, so the untouched envelope still opens afterwards.
    sealed[sealed.size - 1] = (sealed.last().toInt() xor 1).toByte()
    val tampered = json.put("message", TestKeys.b64(sealed)).toString()
    assertThrows(CryptoException.DecryptionFailed::class.java) { receive(bob, tampered) }
    assertEquals("one", receive(bob, envelope))
    // The same envelope can't be opened a second time.
    assertThrows(CryptoException.DecryptionFailed::class.java) { receive(bob, envelope) }
    // alice's own sending chain can't open what alice sent
    assertThrows(CryptoException.DecryptionFailed::class.java) { receive(alice, send(alice, "two")) }
    assertThrows(CryptoException.InvalidEnvelope::class.java) { receive(bob, "not json") }
    // A state that isn't JSON, or that is an empty object, gives InvalidState on both decrypt and
    // encrypt.
    assertThrows(CryptoException.InvalidState::class.java) { receive(Side("{"), envelope) }
    assertThrows(CryptoException.InvalidState::class.java) { send(Side("{}"), "x") }
  }
}
