/*
 * Shows the app version and five push topic switches, and keeps the topic list stored in
 * AppPreferences in step with them. onViewCreated reads the stored topics to set each switch, then
 * attaches listeners. Each switch change goes through setTopicChecked, which rewrites the stored
 * list and, when a push token is stored, sends it through PublicationNetworkSource.
 */
package com.priredor.app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priredor.app.AnalyticsLogger
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentSettingsBinding
import com.priredor.app.service.EmptySuccessConsumer
import com.priredor.app.service.ErrorLogConsumer
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.util.AppPreferences
import javax.inject.Inject

class SettingsFragment : BaseFragment() {

	@Inject
	lateinit var prefs: AppPreferences

	@Inject
	lateinit var network: PublicationNetworkSource

	private lateinit var binding: FragmentSettingsBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Reuse the existing view when there is one
		return view ?: FragmentSettingsBinding.inflate(inflater, container, false, component).also {
			binding = it
		}.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		AnalyticsLogger.screenName(this)

		val pushTopics = prefs.pushTopics

		binding.appVersion.text = "App versie v2020-14/76"

		// Each switch maps to one topic key, and the listeners below use the same five keys, so a
		// key changed here must change there too.
		binding.pushTv.isChecked = pushTopics.contains("tv")
		binding.pushNews.isChecked = pushTopics.contains("news")
		binding.pushRadio.isChecked = pushTopics.contains("radio")
		binding.pushPrograms.isChecked = pushTopics.contains("program")
		binding.pushEpisodes.isChecked = pushTopics.contains("episode")

		// Tapping a row toggles its switch
		binding.pushTvHolder.setOnClickListener { binding.pushTv.performClick() }
		binding.pushNewsHolder.setOnClickListener { binding.pushNews.performClick() }
		binding.pushRadioHolder.setOnClickListener { binding.pushRadio.performClick() }
		binding.pushProgramsHolder.setOnClickListener { binding.pushPrograms.performClick() }
		binding.pushEpisodesHolder.setOnClickListener { binding.pushEpisodes.performClick() }

		// Listeners are attached only after the initial isChecked values are set, so restoring the
		// stored state neither calls setTopicChecked nor sends anything.
		binding.pushTv.setOnCheckedChangeListener { _, checked -> setTopicChecked("tv", checked) }
		binding.pushNews.setOnCheckedChangeListener { _, checked -> setTopicChecked("news", checked) }
		binding.pushRadio.setOnCheckedChangeListener { _, checked -> setTopicChecked("radio", checked) }
		binding.pushPrograms.setOnCheckedChangeListener { _, checked -> setTopicChecked("program", checked) }
		binding.pushEpisodes.setOnCheckedChangeListener { _, checked -> setTopicChecked("episode", checked) }
	}

	fun setTopicChecked(topic: String, checked: Boolean) {
		// Works on a set copy of the stored topics, so checking a topic already present or
		// unchecking an absent one leaves the list as it was; for example, stored [tv, news] with
		// news unchecked is saved as [tv].
		val pushTopics = prefs.pushTopics.toMutableSet()
		if (checked) {
			pushTopics.add(topic)
		} else {
			pushTopics.remove(topic)
		}
		if (pushTopics.isEmpty()) {
			prefs.pushTopics = emptyArray()
		} else {
			prefs.pushTopics = pushTopics.toTypedArray()
		}
		// The stored topics go to the push API with the token FCM gave (none yet: nothing is sent).
		prefs.pushToken?.let { network.updatePushTopics(it, prefs.pushTopics).subscribe(EmptySuccessConsumer, ErrorLogConsumer) }
	}
}
