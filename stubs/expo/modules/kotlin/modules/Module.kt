// Plain stand-in for Expo's module runtime (expo-modules-core), the host that loads this module:
// only what the module calls. The host creates the module and reads its definition.
package expo.modules.kotlin.modules

abstract class Module {
    abstract fun definition(): ModuleDefinitionData
}
