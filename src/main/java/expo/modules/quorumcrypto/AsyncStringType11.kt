/*
 * Singleton zero-argument function that returns the reflected KType of non-null String.
 */
package expo.modules.quorumcrypto

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AsyncStringType11 : Function0<KType> {
  override fun invoke() = typeOf<String>()
}
