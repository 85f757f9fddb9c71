// Plain stand-in for Expo's module runtime (expo-modules-core), the host that loads this module:
// only what the module calls. A definition names the module and its async functions, which the
// host calls by name with the JavaScript arguments and a promise.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise

class ModuleDefinitionData(
    val name: String,
    val asyncFunctions: Map<String, (args: List<Any?>, promise: Promise) -> Unit>,
)

class ModuleDefinitionBuilder {
    private var name = ""
    private val asyncFunctions = LinkedHashMap<String, (List<Any?>, Promise) -> Unit>()

    fun Name(name: String) {
        this.name = name
    }

    fun AsyncFunction(name: String, body: (promise: Promise) -> Unit) {
        asyncFunctions[name] = { _, promise -> body(promise) }
    }

    fun AsyncFunction(name: String, body: (p0: String, promise: Promise) -> Unit) {
        asyncFunctions[name] = { args, promise -> body(args[0] as String, promise) }
    }

    fun build() = ModuleDefinitionData(name, asyncFunctions)
}

@Suppress("FunctionName")
fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).build()
