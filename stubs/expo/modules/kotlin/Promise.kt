// Plain stand-in for Expo's module runtime (expo-modules-core), the host that loads this module:
// only what the module calls. The promise hands the resolved value back to the JavaScript side.
package expo.modules.kotlin

fun interface Promise {
    fun resolve(value: Any?)
}
