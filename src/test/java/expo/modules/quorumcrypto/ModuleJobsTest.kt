package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.channel.TestKeys
import uniffi.channel.encryptInboxMessage
import uniffi.channel.generateX448
import uniffi.channel.getPubkeyX448

/** The module's jobs, called by name as the host calls them. */
@RunWith(RobolectricTestRunner::class)
class ModuleJobsTest {
  private val module = QuorumCryptoModule()

  private fun call(function: String, input: String): JSONObject {
    var result: Any? = null
    module.definition().asyncFunctions.getValue(function)(listOf(input), Promise { result = it })
    return JSONObject(result as String)
  }

  private fun sealed(inboxPublic: String, text: String): JSONObject {
    val ephemeral = TestKeys(generateX448())
    val envelope =
      encryptInboxMessage(
        JSONObject()
          .put("inbox_public_key", inboxPublic)
          .put("ephemeral_private_key", ephemeral.privateB64)
          .put("plaintext", JSONArray(text.toByteArray().map { it.toInt() }))
          .toString(),
      )
    val hex = ephemeral.public.joinToString("") { "%02x".format(it.toInt()) }
    return JSONObject().put("ephemeral_public_key", hex).put("envelope", envelope)
  }

  @Test
  fun processInboxMessagesOpensEachInTurn() {
    val hubKey = ByteArray(57) { it.toByte() }
    val inboxPrivate = MessageDigest.getInstance("SHA-512").digest(hubKey).copyOf(56)
    val inboxPublic = getPubkeyX448(TestKeys.b64(inboxPrivate))
    val messages =
      JSONArray()
        .put(sealed(inboxPublic, "first"))
        .put(sealed(TestKeys(generateX448()).publicB64, "for another inbox"))
        .put(sealed(inboxPublic, "third\u0007"))
    val input = JSONObject().put("hub_private_key", JSONArray(hubKey.map { it.toInt() })).put("messages", messages)
    val results = call("processInboxMessages", input.toString()).getJSONArray("results")
    assertEquals(3, results.length())
    assertEquals("first", results.getJSONObject(0).getString("plaintext"))
    assertEquals("decryption failed", results.getJSONObject(1).getString("error"))
    assertEquals("third", results.getJSONObject(2).getString("plaintext"))
  }
}
