/*
 * Applies one fixed set of Compressor constraints, a 300 by 300 resolution and quality 100, as a
 * function over a Compression.
 */
package com.cytavan.hpamb.sale

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

internal object CompressSettings : (Compression) -> Unit {
    fun configure(settings: Compression) {
        settings.resolution(300, 300)
        settings.quality(100)
    }

    override fun invoke(settings: Compression) = configure(settings)

}
