package com.cytavan.hpamb.sale

import e.a.a.d.a
import e.a.a.d.f_2
import e.a.a.d.h_2

/**
 * Passed as the trailing block for each other-image file in onActivityResult.
 */
internal object CompressSettings : (a) -> Unit {
    fun configure(settings: a) {
        h_2.a(settings, 300, 300)
        f_2.a(settings, 100)
    }

    override fun invoke(settings: a) = configure(settings)

}
