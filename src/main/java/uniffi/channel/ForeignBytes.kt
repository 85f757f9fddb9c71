/*
 * JNA struct of an int length then a data pointer, plus a by-value variant.
 */
package uniffi.channel

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("len", "data")
internal open class ForeignBytes : Structure() {
    @JvmField
    var len: Int = 0
    @JvmField
    var data: Pointer? = null

    internal class ByValue : ForeignBytes(), Structure.ByValue
}
