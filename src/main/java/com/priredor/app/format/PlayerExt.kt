package com.priredor.app.format

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player

/**
 * Either condition alone is enough to treat playback as live.
 */
val Player.isLiveStreaming: Boolean
    // C.TIME_UNSET marks an unknown duration
    get() = isCurrentWindowLive || duration == C.TIME_UNSET
