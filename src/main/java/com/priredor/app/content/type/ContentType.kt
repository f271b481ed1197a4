/*
 * Enumerates content types, each with a Dutch display label and a fixed UUID. value() returns the
 * label for EnumConverterFactory's RetrofitEnum contract. findByLabel maps a label back to its
 * constant.
 */
package com.priredor.app.content.type

import com.priredor.app.data.remote.network.EnumConverterFactory

enum class ContentType(private var label: String, val uuid: String) : EnumConverterFactory.RetrofitEnum {
    ARTIKEL("Artikel", "24343f98-086a-49df-b466-6476c9e6f0bd"),
    PAGE("Pagina", "fbdb1dcb-6b5e-4cc3-a3f2-4a91cf9b5552"),
    BANNER("Banner", "bb02cd59-7b83-4f48-ae56-3accadef1210"),
    DOSSIER("Dossier", "14ad925d-440d-479e-92c1-1225cb2c5b58"),
    UZG_FRAGMENT_AUDIO("Fragment / uitzending gemist (audio)", "67b90c1f-5a30-4783-bfef-8ce765a60886"),
    UZG_FRAGMENT_VIDEO("Fragment / uitzending gemist (video)", "1f876044-18eb-4c74-96a4-ebb216d18b5d"),
    LIVEBLOG("Liveblog", "2fba1e3e-1a2d-4ce9-9042-e6ada9642871"),
    LIVEBLOG_ARTIKEL("Liveblog artikel", "fd44a8b1-fce1-44e6-89e7-5a8a5c66dc5b"),
    MENU("Menu", "656f1e81-10bf-4e91-93aa-a5572cef14d7"),
    PREROLL("Preroll", "54a89f58-216a-4d4d-a281-76a64d39a9a5"),
    PROGRAMMA_RADIO("Programma (radio)", "8b24d290-b0f9-4ace-86eb-9ee216fb67d1"),
    PROGRAMMA_TV("Programma (televisie)", "354938d4-6ebe-4195-98f3-67e3b9076048"),
    STATIC_POSITION("Vaste posities", "a24b9413-06bf-4ddd-8d9e-288560cc6eea");

    /**
     * Implements RetrofitEnum by returning the label rather than the constant name.
     */
    override fun value() = label

    /**
     * The same label as value(), for callers that read it as a property.
     */
    val value: String
        get() = label

    companion object Lookup {
        /**
         * Scans all constants for an exact, case-sensitive label match. For example, "Pagina"
         * gives PAGE, while "pagina" gives null.
         */
        fun findByLabel(label: String): ContentType? {
            for (contentType in values()) {
                if (contentType.value() == label)
                    return contentType
            }
            return null
        }
    }
}
