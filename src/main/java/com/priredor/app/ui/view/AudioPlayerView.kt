/*
 * Gives audio players their own open view type; all behaviour comes from BasePlayerView.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet

open class AudioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerView(context, attrs, defStyleAttr)
