package pelmetia.errors

/**
 * An error the app raises itself; messageId is the string resource shown to the user for it.
 */
class ErrorCause(val messageId: Int) : Exception()
