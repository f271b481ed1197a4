package nl.evlalin.androidkotlinextensions

/**
 * getValue and getValueOrNull return the same value; null means empty.
 */
data class Optional<T>(val value: T? = null) {
    val valueOrNull: T?
        get() = value

    fun get(): T? = value

    /** The same value, in the call form some callers use. */
    fun valueOrNull(): T? = value
}

/**
 * Wraps the receiver, null included, so a null gives an empty Optional.
 */
fun <T> T?.toOptional(): Optional<T> = Optional(this)

fun <T> optionalOf(value: T?): Optional<T> = Optional(value)

/**
 * Three cases: a null update keeps the current value, an empty Optional clears it to null, and a
 * present value replaces it.
 */
fun <T> applyUpdate(current: T?, update: Optional<out T>?): T? =
    if (update == null) current else update.value
