/*
 * Stores the app's settings in the default shared preferences: the push token and topics, the
 * default and selected news category, and fifteen position slots that each hold a publication item
 * id. Building an instance removes old live radio and live tv keys. Writing the selected category
 * resets the publication queries. observeSelectedCategory turns the stored id into a stream of the
 * matching Tag, looked up through the tag queries. applyPublicationPositions fills the position
 * slots, and indexOfPosition searches them.
 */
package com.priredor.app.util

import android.content.Context
import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.content.db.TagQueries
import com.priredor.app.data.local.entity.Tag
import com.priredor.app.data.remote.dto.PublicationDto
import nl.evlalin.androidkotlinextensions.Optional
import nl.evlalin.androidkotlinextensions.text.nullIfBlank
import nl.evlalin.androidkotlinextensions.toOptional
import io.objectbox.rx.RxQuery
import io.reactivex.Observable
import timber.log.Timber

class AppPreferences(context: Context, val tagRepository: TagQueries, private val publicationRepository: PublicationQueries) {

    companion object {
        /**
         * Used only as the pushTopics fallback when nothing is stored yet; it is joined with
         * commas to match the stored format.
         */
        val defaultTopics = arrayOf(
            "tv",
            "news",
            "radio",
            "program",
            "episode"
        )
    }

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val rxPreferences = RxSharedPreferences.create(preferences)

    /**
     * Runs on every construction, so these keys stay removed. Removing a key that is not present
     * leaves the store unchanged.
     */
    init {
        // Remove the stored live radio and live tv preferences
        preferences.edit()
            .remove("nl.priredor.liveradio")
            .remove("nl.priredor.livetv")
            .remove("nl.priredor.livetv.thumbnail")
            .apply()
    }

    // Settings
    val pushToken get() = preferences.getString("nl.priredor.pushToken", null)

    fun setPushToken(pushToken: String?) {
        preferences.edit().putString("nl.priredor.pushToken", pushToken).apply()
        // Logs only whether a token is present, as "***" or null, never the token itself.
        Timber.d("AnonymousToken set to ${if (pushToken != null) "***" else null}")
    }

    /**
     * The getter splits the stored comma string and drops blank entries, so "tv,,news" reads back
     * as [tv, news]. If the key was never written, the five default topics come back. A stored ""
     * reads back as an empty array, because its single blank entry is filtered out. A topic that
     * contains a comma reads back as two topics.
     */
    var pushTopics: Array<String>
        get() = preferences.getString("nl.priredor.pushTopics", defaultTopics.joinToString(","))?.split(",")?.filter { it.nullIfBlank != null }?.toTypedArray() ?: arrayOf()
        set(topics) {
            // Blank topics are dropped before joining. Setting an empty array stores "", which
            // reads back as an empty array, not as the defaults.
            preferences.edit().putString("nl.priredor.pushTopics", topics.filter { it.nullIfBlank != null }.joinToString(",")).apply()
            Timber.d("Push topics set to [${topics.joinToString(",")}]")
        }
    var defaultNewsCategoryId: String?
        get() = preferences.getString("nl.priredor.defaultNewsCategoryId", null)
        set(id) {
            preferences.edit().putString("nl.priredor.defaultNewsCategoryId", id).apply()
        }
    var selectedNewsCategoryId: String?
        get() = preferences.getString("nl.priredor.selectedNewsCategoryId", null)
        set(id) {
            preferences.edit().putString("nl.priredor.selectedNewsCategoryId", id).apply()
            // Called on every write, even when the id has not changed.
            publicationRepository.reset()
        }

    /**
     * The preference stream emits the current value on subscribe and again on each change. map
     * reads the id again through the getter, which uses the same key. switchMap drops the previous
     * tag query whenever the id changes.
     */
    fun observeSelectedCategory() = rxPreferences.getString("nl.priredor.selectedNewsCategoryId").asObservable()
        .distinctUntilChanged()!!
        .map { selectedNewsCategoryId.toOptional() }
        .switchMap {
            if (it.valueOrNull != null)
                // RxQuery emits again when the queried tags change. If no tag has that id,
                // firstOrNull makes the Optional empty.
                RxQuery.observable(tagRepository.queryById(it.valueOrNull!!))
                    .map { tags -> tags.firstOrNull().toOptional() }
            else
                Observable.just(Optional<Tag>())
        }
        .distinctUntilChanged { prev, next -> prev.valueOrNull?.id == next.valueOrNull?.id && prev.valueOrNull?.body == next.valueOrNull?.body }
        .doOnNext { Timber.d("Selected category = ${it.valueOrNull?.id}/${it.valueOrNull?.body}") }

    // IDs on position
    private val positionOne = rxPreferences.getString("positionOne")
    private val positionTwo = rxPreferences.getString("positionTwo")
    private val positionThree = rxPreferences.getString("positionThree")
    private val positionFour = rxPreferences.getString("positionFour")
    private val positionFive = rxPreferences.getString("positionFive")
    private val positionSix = rxPreferences.getString("positionSix")
    private val positionSeven = rxPreferences.getString("positionSeven")
    private val positionEight = rxPreferences.getString("positionEight")
    private val positionNine = rxPreferences.getString("positionNine")
    private val positionTen = rxPreferences.getString("positionTen")
    private val positionEleven = rxPreferences.getString("positionEleven")
    private val positionTwelve = rxPreferences.getString("positionTwelve")
    private val positionThirteen = rxPreferences.getString("positionThirteen")
    private val positionFourteen = rxPreferences.getString("positionFourteen")
    private val positionFifteen = rxPreferences.getString("positionFifteen")

    /**
     * The array order sets the index that indexOfPosition returns: positionOne is 0 and
     * positionFifteen is 14.
     */
    private val positionPreferences = arrayOf(
        positionOne,
        positionTwo,
        positionThree,
        positionFour,
        positionFive,
        positionSix,
        positionSeven,
        positionEight,
        positionNine,
        positionTen,
        positionEleven,
        positionTwelve,
        positionThirteen,
        positionFourteen,
        positionFifteen
    )

    /**
     * Returns the zero-based index of the first slot that holds this id, or null if no slot does.
     * For example, an id stored in positionThree gives 2. Slots cleared to "" match an empty id.
     */
    fun indexOfPosition(id: String): Int? {
        positionPreferences.forEachIndexed { index, preference ->
            if (preference.get() == id) return index
        }
        return null
    }

    /**
     * Returns without writing anything when nlNl is null. Otherwise all fifteen slots are
     * overwritten. A missing position or one with no items stores "", which clears the previous
     * id. Only the first item's id per position is kept.
     */
    fun applyPublicationPositions(publication: PublicationDto) {
        // An absent nlNl returns before any slot is written, so the ids stored earlier stay
        // unchanged.
        val items =
            publication.items?.nlNl ?: return

        positionOne.set(items.positionOne?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionTwo.set(items.positionTwo?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionThree.set(items.positionThree?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionFour.set(items.positionFour?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionFive.set(items.positionFive?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionSix.set(items.positionSix?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionSeven.set(items.positionSeven?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionEight.set(items.positionEight?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionNine.set(items.positionNine?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionTen.set(items.positionTen?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionEleven.set(items.positionEleven?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionTwelve.set(items.positionTwelve?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionThirteen.set(items.positionThirteen?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionFourteen.set(items.positionFourteen?.valueOrNull?.items?.firstOrNull()?.id ?: "")
        positionFifteen.set(items.positionFifteen?.valueOrNull?.items?.firstOrNull()?.id ?: "")
    }
}
