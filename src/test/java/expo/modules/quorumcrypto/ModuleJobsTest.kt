/*
 * Runs the module's jobs against the native library. Messages sealed with encryptInboxMessage are
 * opened in one batch. Three members build a group session through newTripleRatchet and the four
 * init rounds, then send each other an encrypted message. Rounds that come out of turn or lack a
 * member's metadata are refused.
 */
package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.channel.TestKeys
import uniffi.channel.encryptInboxMessage
import uniffi.channel.generateX448
import uniffi.channel.generateEd448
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

  /**
   * Seals text to the inbox public key with a fresh ephemeral pair and returns a message entry for
   * processInboxMessages, with the ephemeral public key in lowercase hex.
   */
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
    // %02x gives two digits per byte, e.g. 10 becomes 0a, so a 56-byte key becomes 112 characters,
    // the pairs that hexStringToBytes reads.
    val hex = ephemeral.public.joinToString("") { "%02x".format(it.toInt()) }
    return JSONObject().put("ephemeral_public_key", hex).put("envelope", envelope)
  }

  @Test
  fun processInboxMessagesOpensEachInTurn() {
    // The hub key is 57 bytes, 0 to 56. The inbox private key used for sealing is the first 56
    // bytes of its SHA-512 digest.
    val hubKey = ByteArray(57) { it.toByte() }
    val inboxPrivate = MessageDigest.getInstance("SHA-512").digest(hubKey).copyOf(56)
    val inboxPublic = getPubkeyX448(TestKeys.b64(inboxPrivate))
    // The middle message is sealed to an unrelated inbox, so it has to fail on its own without
    // stopping the third.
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

  /**
   * Key bytes as a JSON array of ints from 0 to 255, the shape jsonArrayToUByteList reads.
   */
  private fun bytes(key: List<UByte>) = JSONArray(key.map { it.toInt() })

  /** Three members' states after newTripleRatchet and the given number of rounds. */
  private fun group(rounds: Int): List<JSONObject> {
    // Each member's peers are the other two public keys, with a threshold of 2 of 3.
    val keys = List(3) { TestKeys(generateX448()) }
    var states =
      keys.map { me ->
        val input =
          JSONObject()
            .put("peers", JSONArray(keys.filter { it !== me }.map { bytes(it.public) }))
            .put("peer_key", bytes(me.private))
            .put("identity_key", bytes(TestKeys(generateEd448()).private))
            .put("signed_pre_key", bytes(TestKeys(generateX448()).private))
            .put("threshold", 2)
            .put("async_dkg_ratchet", false)
        call("newTripleRatchet", input.toString())
      }
    // In round r, member i gets its own state and the merged metadata the other members gave in
    // round r-1; put overwrites a key that repeats.
    for (round in 1..rounds) {
      // each member gets the others' outputs of the round before, merged into one map
      val outputs = states.map { it.getJSONObject("metadata") }
      states =
        states.mapIndexed { i, state ->
          val merged = JSONObject()
          outputs.filterIndexed { j, _ -> j != i }.forEach { output ->
            output.keys().forEach { merged.put(it, output.getString(it)) }
          }
          call("tripleRatchetInitRound$round", JSONObject().put("ratchet_state", state.getString("ratchet_state")).put("metadata", merged).toString())
        }
      // Any error key fails the test, with the whole reply as the message.
      states.forEach { assertFalse(it.toString(), it.has("error")) }
    }
    return states
  }

  @Test
  fun groupSessionCarriesMessagesToTheOthers() {
    val states = group(4)
    // After round 4 there is no metadata left to pass on.
    assertEquals(0, states[0].getJSONObject("metadata").length())
    val input = JSONObject().put("ratchet_state", states[0].getString("ratchet_state")).put("message", JSONArray(listOf(1, 2, 255)))
    val sent = call("tripleRatchetEncrypt", input.toString())
    // The one envelope from member 0 opens for each of the other two members and gives the bytes
    // back, 255 included.
    for (reader in states.drop(1)) {
      val opened = call("tripleRatchetDecrypt", JSONObject().put("ratchet_state", reader.getString("ratchet_state")).put("envelope", sent.getString("envelope")).toString())
      assertEquals("[1,2,255]", opened.getJSONArray("message").toString())
    }
  }

  @Test
  fun groupRoundsRefuseWhatIsOutOfTurnOrMissing() {
    val afterRound1 = group(1)
    // Round 3 right after round 1 is refused, and the reply carries the variant prefix from
    // cryptoExceptionMessage.
    assertEquals(
      """{"ratchet_state":"","metadata":{},"error":"InvalidState: round 3 out of turn"}""",
      call("tripleRatchetInitRound3", afterRound1[0].toString()).toString(),
    )
    // Metadata from only one of the two peers makes round 2 fail with InvalidInput.
    val withoutOne = JSONObject().put("ratchet_state", afterRound1[0].getString("ratchet_state")).put("metadata", afterRound1[1].getJSONObject("metadata"))
    assertTrue(call("tripleRatchetInitRound2", withoutOne.toString()).getString("error").startsWith("InvalidInput: missing member"))
    // Encrypting before the four rounds are done fails with InvalidState.
    val notReady = JSONObject().put("ratchet_state", afterRound1[0].getString("ratchet_state")).put("message", JSONArray(listOf(1)))
    assertEquals("InvalidState: session not ready", call("tripleRatchetEncrypt", notReady.toString()).getString("error"))
  }

  @Test
  fun resizeGivesTotalBlobsOnceTheSessionIsReady() {
    // resizeRatchetState resolves a bare JSON array, not an object, so this helper parses the
    // result itself instead of using call.
    fun resize(state: JSONObject): JSONArray {
      val input = JSONObject().put("ratchet_state", state.getString("ratchet_state")).put("other", "o").put("id", 7).put("total", 3)
      var result: Any? = null
      module.definition().asyncFunctions.getValue("resizeRatchetState")(listOf(input.toString()), Promise { result = it })
      return JSONArray(result as String)
    }
    // With total 3, a ready session gives three distinct blobs of 32 decoded bytes each; a session
    // after round 1 only gives none.
    val blobs = resize(group(4)[0])
    assertEquals(3, blobs.length())
    assertEquals(3, List(3) { blobs.getString(it) }.toSet().size)
    assertEquals(32, TestKeys.raw(blobs.getString(0)).size)
    assertEquals(0, resize(group(1)[0]).length())
  }
}
