/*
 * Wraps the JSON that generateX448 and generateEd448 return and reads its base64 public_key and
 * private_key fields.
 */
package uniffi.channel

import java.util.Base64
import org.json.JSONObject

/** A key pair from the library, base64 and raw. */
class TestKeys(json: String) {
  private val keys = JSONObject(json)
  val publicB64: String = keys.getString("public_key")
  val privateB64: String = keys.getString("private_key")
  /**
   * Decoded again on each access, so each read gives a new list.
   */
  val public: List<UByte> get() = raw(publicB64)
  val private: List<UByte> get() = raw(privateB64)

  companion object {
    fun raw(b64: String) = Base64.getDecoder().decode(b64).map { it.toUByte() }

    fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
  }
}
