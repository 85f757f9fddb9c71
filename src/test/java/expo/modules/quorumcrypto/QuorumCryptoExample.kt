package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Does the JavaScript side's part: creates the module that expo-module.config.json names, as the
 * host would, calls the async function named by -Dfunction with -Dinput when given, and prints
 * what the promise resolves.
 */
@RunWith(RobolectricTestRunner::class)
class QuorumCryptoExample {
  @Test
  fun run() {
    val config = JSONObject(File("expo-module.config.json").readText())
    val className = config.getJSONObject("android").getJSONArray("modules").getString(0)
    val module = Class.forName(className).getDeclaredConstructor().newInstance() as Module
    val function = module.definition().asyncFunctions.getValue(System.getProperty("function", "generateX448"))
    function(listOfNotNull(System.getProperty("input")), Promise { println(it) })
  }
}
