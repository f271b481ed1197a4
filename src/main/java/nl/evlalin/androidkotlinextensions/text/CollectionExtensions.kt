/*
 * Picks up to count items of a list at random, in random order.
 */
package nl.evlalin.androidkotlinextensions.text

fun <E> List<E>.takeShuffled(count: Int): List<E> {
    // Shuffles a copy and leaves the receiver unchanged; a count above size returns every item.
    return this.toMutableList().apply { shuffle() }.subList(0, minOf(count, this.size))
}
