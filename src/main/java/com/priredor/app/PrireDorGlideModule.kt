/*
 * Declares the app's Glide module for Glide's annotation processor.
 */
package com.priredor.app

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class PrireDorGlideModule : AppGlideModule()
