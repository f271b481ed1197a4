package com.priredor.app.format

import g.d.b.b.g1

/**
 * Either condition alone is enough to treat playback as live.
 */
val g1.isLiveStreaming: Boolean
    // -9223372036854775807L marks an unknown duration
    get() = v() || duration == -9223372036854775807L
