/*
 * Tests the native key functions: X448 and Ed448 key pairs, Ed448 signing, X3DH agreement and
 * sealing an inbox message. Keys are read through TestKeys.
 */
package uniffi.channel

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class KeysAndInboxTest {
  @Test
  fun x448KeyPairAndItsPublicKey() {
    val keys = TestKeys(generateX448())
    // X448 public keys are 56 bytes.
    assertEquals(56, keys.public.size)
    assertEquals(keys.publicB64, getPubkeyX448(keys.privateB64))
    assertNotEquals(keys.publicB64, TestKeys(generateX448()).publicB64)
    // Bad input gives back a message string rather than throwing.
    assertEquals("invalid private key", getPubkeyX448("not base64!"))
  }

  @Test
  fun ed448SignAndVerify() {
    val keys = TestKeys(generateEd448())
    assertEquals(keys.publicB64, getPubkeyEd448(keys.privateB64))
    val message = TestKeys.b64("hello".toByteArray())
    val signature = signEd448(keys.privateB64, message)
    // verifyEd448 answers with the strings "true" or "false"; one changed letter in the message
    // gives false.
    assertEquals("true", verifyEd448(keys.publicB64, message, signature))
    assertEquals("false", verifyEd448(keys.publicB64, TestKeys.b64("hellO".toByteArray()), signature))
  }

  @Test
  fun x3dhGivesBothSidesOneKey() {
    val senderIdentity = TestKeys(generateX448())
    val senderEphemeral = TestKeys(generateX448())
    val receiverIdentity = TestKeys(generateX448())
    val receiverPreKey = TestKeys(generateX448())
    val sent = senderX3dh(senderIdentity.private, senderEphemeral.private, receiverIdentity.public, receiverPreKey.public, 96uL)
    val received = receiverX3dh(receiverIdentity.private, receiverPreKey.private, senderIdentity.public, senderEphemeral.public, 96uL)
    // 96 is the requested length in bytes. Both roles get the same bytes when each passes its own
    // private keys and the other side's public keys in matching places.
    assertEquals(96, TestKeys.raw(sent).size)
    assertEquals(sent, received)
    // the roles matter: swapping the receiver's keys gives another key
    assertNotEquals(sent, receiverX3dh(receiverPreKey.private, receiverIdentity.private, senderIdentity.public, senderEphemeral.public, 96uL))
  }

  @Test
  fun sealAndOpenAnInboxMessage() {
    val inbox = TestKeys(generateX448())
    val ephemeral = TestKeys(generateX448())
    val envelope =
      encryptInboxMessage(
        JSONObject()
          .put("inbox_public_key", inbox.publicB64)
          .put("ephemeral_private_key", ephemeral.privateB64)
          .put("plaintext", JSONArray(listOf(104, 105, 255)))
          .toString(),
      )
    // The ciphertext field holds the envelope parsed back into a JSON object, not the envelope
    // string.
    fun open(inboxPrivate: String) =
      decryptInboxMessage(
        JSONObject()
          .put("inbox_private_key", inboxPrivate)
          .put("ephemeral_public_key", ephemeral.publicB64)
          .put("ciphertext", JSONObject(envelope))
          .toString(),
      )
    // Success gives the plaintext bytes as JSON array text; the wrong inbox key gives "decryption
    // failed" rather than throwing.
    assertEquals("[104,105,255]", open(inbox.privateB64))
    assertEquals("decryption failed", open(TestKeys(generateX448()).privateB64))
  }
}
