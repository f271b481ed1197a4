package com.priredor.app.ui.settings

import androidx.lifecycle.ViewModel
import com.priredor.app.di.Injectable

/**
 * Has no members of its own beyond ViewModel and Injectable.
 */
class SettingsViewModel : ViewModel(), Injectable
