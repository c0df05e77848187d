package com.bravirex.sdk_components.common.models

/** The languages the SDK has titles for; [id] is the language's ISO 639-1 code. */
enum class Language(val id: String) {
    ENGLISH("en"),
    FRENCH("fr"),
    GERMAN("de"),
    ITALIAN("it"),
    POLISH("pl"),
    PORTUGUESE("pt"),
    RUSSIAN("ru"),
    SPANISH("es"),
    THAI("th"),
    TURKISH("tr")
}
