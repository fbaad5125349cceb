package app.bean2

import java.util.Locale

/**
 * isSelected is part of equality, so two entries for the same locale compare unequal when only
 * their selection differs.
 */
data class LanguageBean(val displayName: String, val locale: Locale, var isSelected: Boolean) {
}
