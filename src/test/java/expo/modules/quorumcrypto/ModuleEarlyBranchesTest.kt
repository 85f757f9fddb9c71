/*
 * Checks the replies the module gives to empty, missing or unparseable input. Each function is
 * looked up by name in the definition map, and the exact text the promise resolves is compared.
 */
package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The branches that answer before the native library is reached. */
@RunWith(RobolectricTestRunner::class)
class ModuleEarlyBranchesTest {
  /**
   * The Promise here resolves inside the call, so result is set before it is read; a function that
   * never resolved would make the cast fail on null.
   */
  private fun call(function: String, input: String): String {
    var result: Any? = null
    QuorumCryptoModule().definition().asyncFunctions.getValue(function)(listOf(input), Promise { result = it })
    return result as String
  }

  @Test
  fun decryptChecksStateThenEnvelope() {
    // The state is checked before the envelope, so with both empty only the state error is
    // reported.
    assertEquals(
      """{"ratchet_state":"","message":[],"error":"empty ratchet state"}""",
      call("tripleRatchetDecrypt", """{"ratchet_state":"","envelope":""}"""),
    )
    assertEquals(
      """{"ratchet_state":"","message":[],"error":"empty envelope"}""",
      call("tripleRatchetDecrypt", """{"ratchet_state":"s","envelope":""}"""),
    )
  }

  @Test
  fun encryptReadsMessageBeforeState() {
    assertEquals(
      """{"ratchet_state":"","envelope":"","error":"empty ratchet state"}""",
      call("tripleRatchetEncrypt", """{"ratchet_state":"","message":[1]}"""),
    )
    // Without a message key the reply's error starts with "encryption failed: ", while an empty
    // state with a message gives the empty-state error, so the message is read before the state is
    // checked.
    val missing = JSONObject(call("tripleRatchetEncrypt", """{"ratchet_state":""}"""))
    assertTrue(missing.getString("error").startsWith("encryption failed: "))
  }

  @Test
  fun roundThreeGivesNoErrorForInputThatDoesNotParse() {
    // Unparseable input gets no error key, but an empty state does.
    assertEquals("""{"ratchet_state":"","metadata":{}}""", call("tripleRatchetInitRound3", "not json"))
    assertEquals(
      """{"ratchet_state":"","metadata":{},"error":"empty ratchet state"}""",
      call("tripleRatchetInitRound3", """{"ratchet_state":"","metadata":{}}"""),
    )
  }

  @Test
  fun resizeOfAnEmptyStateIsEmpty() {
    // An empty state gives one empty list, [[]], not an empty array.
    assertEquals("[[]]", call("resizeRatchetState", """{"ratchet_state":"","other":"o","id":1,"total":2}"""))
  }

  @Test
  fun inboxBatchFailures() {
    // A batch that doesn't parse gives an empty results array and a top-level error.
    val failed = JSONObject(call("processInboxMessages", "{"))
    assertEquals(0, failed.getJSONArray("results").length())
    assertTrue(failed.getString("error").startsWith("inbox processing failed: "))
    val input =
      """{"hub_private_key":[1,2],"messages":[{"ephemeral_public_key":"0a0b","envelope":"not json"}]}"""
    // The one bad message gets its own error entry, and the batch still returns one result for
    // each message.
    val results = JSONObject(call("processInboxMessages", input)).getJSONArray("results")
    assertEquals(1, results.length())
    assertTrue(results.getJSONObject(0).getString("error").startsWith("message processing failed: "))
  }
}
