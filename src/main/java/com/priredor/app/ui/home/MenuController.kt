/*
 * Builds the navigation menu as Epoxy models from navigation items and stream results, and
 * forwards clicks to a Listener. buildModels lays the rows out in a fixed order and maps each item
 * by its type to a row model with its own id and click callback. Items with a null or unhandled
 * type produce no row. The click lambdas read the listener property when they run, so a listener
 * set later also serves rows that were already built.
 */
package com.priredor.app.ui.home

import com.airbnb.epoxy.EpoxyController
import com.priredor.app.BooleanFlags
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.data.local.entity.NavigationItem
import com.priredor.app.data.local.entity.NavigationItem.NavigationType
import com.priredor.app.data.local.entity.StreamResult
import com.priredor.app.ui.view.MenuItemRadioViewModel
import com.priredor.app.ui.view.MenuItemRedViewModel
import com.priredor.app.ui.view.MenuItemViewModel
import nl.evlalin.androidkotlinextensions.delegates.ModelPropertyDelegate

class MenuController : EpoxyController() {
	interface Listener {
		fun onTagSelected(item: NavigationItem)
		fun onStreamResultSelected(streamResult: StreamResult)
		fun onWebViewSelected(item: NavigationItem)
		fun onRadioUzgSelected(item: NavigationItem)
		fun onRadioStreamSelected(item: NavigationItem)
		fun onRadioStreamResultSelected(streamResult: StreamResult)
		fun onTvStreamSelected(item: NavigationItem)
		fun onTvUzgSelected(item: NavigationItem)
		fun onTipEditorialSelected()
	}

	var listener: Listener? by ModelPropertyDelegate(null, true)

	var items: List<NavigationItem> by ModelPropertyDelegate(listOf(), true)
	var streamItems: List<StreamResult> = listOf()

	private fun addNavigationItem(item: NavigationItem) {
		// TV_UZG and RADIO_UZG rows use fixed ids rather than item.id, so each build should hold
		// at most one item of each of these types.
		item.type?.let { type ->
			when (type) {
				NavigationType.TAG -> MenuItemViewModel().apply {
					id(item.id)
					name(item.body)
					customClick { _, _, _, _ ->
						listener?.onTagSelected(item)
					}

				}
				NavigationType.TV_UZG -> MenuItemViewModel().apply {
					id("uzgTv")
					name(item.body)
					customClick { _, _, _, _ ->
						listener?.onTvUzgSelected(item)
					}

				}
				NavigationType.RADIO_UZG -> MenuItemViewModel().apply {
					id("uzgRadio")
					name(item.body)
					customClick { _, _, _, _ ->
						listener?.onRadioUzgSelected(item)
					}

				}
				NavigationType.TV_STREAM -> MenuItemRedViewModel().apply {
					id(item.id)
					name(item.body)
					showCastButton(true)
					customClick { _, _, _, _ ->
						listener?.onTvStreamSelected(item)
					}

				}
				NavigationType.RADIO_STREAM -> MenuItemRadioViewModel().apply {
					id(item.id)
					name(item.body)
					url(item.url)
					customClick { _, _, _, _ ->
						listener?.onRadioStreamSelected(item)
					}

				}
				NavigationType.WEBVIEW -> MenuItemViewModel().apply {
					id(item.id)
					name(item.body)
					customClick { _, _, _, _ ->
						listener?.onWebViewSelected(item)
					}

				}
				else -> null
			}
		}?.let { model ->
			add(model)
		}
	}

	private fun addStreamResultItem(streamResult: StreamResult) {
		// The match is on the raw type string, so any other value, including different casing,
		// adds no row; event and tv rows both report onStreamResultSelected but show the cast
		// affordance differently.
		streamResult.type?.let { type ->
			when (type) {
				"event" -> MenuItemRedViewModel().apply {
					id("item", streamResult.id)
					name(streamResult.name)
					icon(PrireDorApp.app.getDrawable(R.drawable.ic_cast_black_24dp))
					customClick { _, _, _, _ ->
						listener?.onStreamResultSelected(streamResult)
					}

				}
				"radio" -> MenuItemRadioViewModel().apply {
					id("item", streamResult.id)
					name(streamResult.name)
					url(streamResult.url)
					customClick { _, _, _, _ ->
						listener?.onRadioStreamResultSelected(streamResult)
					}
				}
				"tv" -> MenuItemRedViewModel().apply {
					id("item", streamResult.id)
					name(streamResult.name)
					showCastButton(true)
					customClick { _, _, _, _ ->
						listener?.onStreamResultSelected(streamResult)
					}
				}
				else -> null
			}
		}?.let { model ->
			add(model)
		}
	}


	override fun buildModels() {
		// Rows come in this order: navigation items that are not tip web views, then stream
		// results active now, then tip web view items last. For example, items [TAG a, WEBVIEW tip
		// b] with one active event stream give the rows a, event, b.
		items.filter { !it.isTipWebView }.forEach(::addNavigationItem)
		streamItems.filter { it.isActiveNow }.forEach(::addStreamResultItem)
		items.filter { it.isTipWebView }.forEach(::addNavigationItem)

		// The tip editorial row is a fallback: ifEmpty runs only when no tip web view item exists,
		// and the flag check can turn it off entirely.
		if (!BooleanFlags.ALWAYS_FALSE) items.filter { it.isTipWebView }.ifEmpty {
			add(MenuItemViewModel().apply {
				id("tipEditorial")
				name(R.string.menu_tip_editorial)
				icon(PrireDorApp.app.getDrawable(R.drawable.ic_camera_alt_black_24dp))
				customClick { _, _, _, _ ->
					listener?.onTipEditorialSelected()
				}
			})
		}
	}
}
