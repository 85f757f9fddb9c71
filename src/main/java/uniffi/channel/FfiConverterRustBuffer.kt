package uniffi.channel

/**
 * For types that cross the FFI serialized inside a RustBuffer.
 */
public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType = liftFromRustBuffer(value)

    override fun lower(value: KotlinType): RustBuffer.ByValue = lowerIntoRustBuffer(value)
}
