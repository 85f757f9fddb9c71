package uniffi.channel

/**
 * @suppress
 */
public class InternalException(message: String): Exception(message)
