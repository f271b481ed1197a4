package nl.evlalin.androidkotlinextensions

/**
 * getValue and getValueOrNull return the same value; null means empty.
 */
data class Optional<T>(private val value: T? = null) {
    fun getValue(): T? = value

    fun getValueOrNull(): T? = value
}
