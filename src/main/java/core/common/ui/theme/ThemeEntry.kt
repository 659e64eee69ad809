package core.common.ui.theme

/** A style name with its light style and, when it differs, its dark style. */
class ThemeEntry(val key: String, val light: ThemeStyle, val dark: ThemeStyle?)
