package expo.modules.quorumcrypto

import android.util.Base64
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import uniffi.channel.CryptoException
import uniffi.channel.TripleRatchetStateAndMetadata

/** The variant and its message, with double quotes made single so it can stand in a JSON string. */
internal fun cryptoExceptionMessage(e: CryptoException): String =
  "${e::class.simpleName}: ${e.message}".replace("\"", "'")

/** `{"ratchet_state":"…","metadata":{…}}` to the record; null when it doesn't parse. */
internal fun parseTripleRatchetStateAndMetadata(input: String): TripleRatchetStateAndMetadata? =
  try {
    val json = JSONObject(input)
    val metadata = json.optJSONObject("metadata") ?: JSONObject()
    TripleRatchetStateAndMetadata(
      json.getString("ratchet_state"),
      metadata.keys().asSequence().associateWith { metadata.getString(it) },
    )
  } catch (e: JSONException) {
    null
  }

internal fun serializeTripleRatchetStateAndMetadata(value: TripleRatchetStateAndMetadata): String =
  JSONObject()
    .put("ratchet_state", value.ratchetState)
    .put("metadata", JSONObject(value.metadata))
    .toString()

internal fun serializeStateAndEnvelope(ratchetState: String, envelope: String): String =
  JSONObject().put("ratchet_state", ratchetState).put("envelope", envelope).toString()

internal fun serializeStateAndMessage(ratchetState: String, message: List<UByte>): String =
  JSONObject()
    .put("ratchet_state", ratchetState)
    .put("message", JSONArray(message.map { it.toInt() }))
    .toString()

internal fun jsonArrayToUByteList(array: JSONArray): List<UByte> =
  List(array.length()) { array.getInt(it).toUByte() }

internal fun hexStringToBytes(hex: String): ByteArray =
  ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

internal fun bytesToBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

internal fun intListToBase64(values: List<Int>): String =
  bytesToBase64(ByteArray(values.size) { values[it].toByte() })

/** The native result, a JSON array of byte values, as bytes; any other text throws. */
internal fun decryptInboxBytes(resultJson: String): ByteArray {
  val array = JSONArray(resultJson)
  return ByteArray(array.length()) { array.getInt(it).toByte() }
}

/** The text without control characters, but for tab, CR and LF. */
internal fun sanitizeForJSON(text: String): String =
  text.filter { !it.isISOControl() || it == '\t' || it == '\r' || it == '\n' }
