/*
 * Parses the request JSON and answers "[[]]" when the state or peer data is empty or total is
 * zero. Otherwise it base64-encodes each tripleRatchetResize blob into a JSON string array. Every
 * path, including errors, resolves the promise and none rejects it.
 */
package expo.modules.quorumcrypto

import android.util.Base64
import expo.modules.kotlin.Promise
import org.json.JSONObject
import uniffi.channel.tripleRatchetResize

/**
 * Resize a TripleRatchet session state.
 *
 * Input JSON: { "ratchet_state", "other", "id", "total" }
 * Output: JSON string array of base64-encoded blobs
 */
fun resizeRatchetState(
    input: String,
    promise: Promise,
) {
    try {
        val json = JSONObject(input)
        val ratchetState = json.getString("ratchet_state")
        val other = json.getString("other")
        // toULong reinterprets the signed bits, so an id of -1 becomes 18446744073709551615 rather
        // than failing.
        val id = json.getLong("id").toULong()
        val total = json.getLong("total").toULong()

        if (ratchetState.isEmpty()) {
            promise.resolve("[[]]")
            return
        }

        if (other.isEmpty() || total == 0uL) {
            promise.resolve("[[]]")
            return
        }

        val result = tripleRatchetResize(ratchetState, other, id, total)
        val sb = StringBuilder("[")
        for (i in result.indices) {
            if (i > 0) sb.append(',')
            val blob = result[i]
            // toByte keeps each value's low eight bits, so 255 becomes -1, and Base64 still sees
            // the original octet.
            val bytes = ByteArray(blob.size) { blob[it].toByte() }
            sb.append('"')
            sb.append(Base64.encodeToString(bytes, Base64.NO_WRAP))
            sb.append('"')
        }
        sb.append(']')
        promise.resolve(sb.toString())
    } catch (e: Exception) {
        promise.resolve("[[]]")
    }
}
