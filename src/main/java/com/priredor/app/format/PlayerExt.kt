package com.priredor.app.format

import com.google.android.exoplayer2.Player

/**
 * Either condition alone is enough to treat playback as live.
 */
val Player.isLiveStreaming: Boolean
    // -9223372036854775807L marks an unknown duration
    get() = isCurrentWindowLive || duration == -9223372036854775807L
