package nl.evlalin.androidkotlinextensions.text

fun <E> List<E>.shuffledItems(i: Int): List<E> {
    // Shuffles a copy and leaves the receiver unchanged; an i above size returns every item.
    return this.toMutableList().apply { shuffle() }.subList(0, minOf(i, this.size))
}
