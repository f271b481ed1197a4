package com.priredor.app.ui.settings

import androidx.lifecycle.ViewModel
import com.priredor.app.di.ComponentMarker

/**
 * Has no members of its own beyond ViewModel and ComponentMarker.
 */
class SettingsViewModel : ViewModel(), ComponentMarker
