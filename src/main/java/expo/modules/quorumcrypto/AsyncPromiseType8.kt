/*
 * Singleton zero-argument function whose invoke returns the reflected KType of the Expo Promise
 * class.
 */
package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise
import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AsyncPromiseType8 : Function0<KType> {
  override fun invoke() = typeOf<Promise>()
}
