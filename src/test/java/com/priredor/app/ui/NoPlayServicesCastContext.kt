/*
 * Robolectric shadow whose static getSharedInstance always returns null for CastContext, so code
 * asking for the shared cast context gets none instead of an exception.
 */
package com.priredor.app.ui

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no Google Play services, so the Cast framework cannot load its module and
 * CastContext.getSharedInstance throws. Here it gives what the framework's own lenient lookup
 * (CastContext.zza) gives in that case: no cast context, so the players run with no cast device.
 */
@Implements(CastContext::class)
class NoPlayServicesCastContext {
    companion object {
        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext? = null
    }
}
