package common.ui

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

/**
 * Function: formatPercent
 *
 * Behavior:
 * Formats a fraction (1.0 is 100%) as a percentage string; NaN counts as 0
 *
 * Parameters:
 * - `pct`: Fraction to format
 * - `scale`: Number of fraction digits to keep
 */
fun formatPercent(pct: Double, scale: Int): String {
    // NaN becomes 0. An infinite value still reaches BigDecimal(String) and throws
    // NumberFormatException. Example: 0.1234 with scale 1 gives 12.34 and then "12.3%".
    val temp = if (pct.isNaN()) 0.0 else pct
    return toPlainDecimal(temp*100, scale) + "%"
}

/**
 * Float counterpart of formatPercent, with the same NaN handling and the same throw on infinity.
 */
fun formatPercentF(pct: Float, scale: Int): String {
    val temp = if (pct.isNaN()) 0F else pct
    return toPlainDecimalF(temp*100, scale) + "%"
}

/**
 * Function: roundToScale
 *
 * Behavior:
 * Converts the value to a BigDecimal from its string form and sets its scale
 *
 * Parameters:
 * - `value`: Value to round
 * - `scale`: Number of fraction digits to keep
 * - `roundingMode`: Rounding mode to apply
 */
private fun roundToScale(value: Double, scale: Int, roundingMode: RoundingMode): BigDecimal =
    BigDecimal(value.toString()).setScale(scale, roundingMode)

/**
 * Going through toString keeps the shortest decimal form. For example, 0.1f becomes 0.1 instead of
 * the float's full binary expansion 0.100000001490116….
 */
private fun roundToScaleF(value: Float, scale: Int, roundingMode: RoundingMode): BigDecimal =
    BigDecimal(value.toString()).setScale(scale, roundingMode)

/**
 * Function: formatNumber
 *
 * Behavior:
 * Formats a number with the default locale's NumberFormat
 *
 * Parameters:
 * - `num`: Number to format
 * - `maxFractionDigits`: Maximum number of fraction digits
 * - `minFractionDigits`: Minimum number of fraction digits
 * - `roundingMode`: Rounding mode to apply
 * - `isGroupingUsed`: Whether grouping separators are used
 */
fun formatNumber(
    num: Double,
    maxFractionDigits: Int,
    minFractionDigits: Int,
    roundingMode: RoundingMode,
    isGroupingUsed: Boolean
): String {
    // A new default-locale instance on every call, so separators follow the locale and settings
    // never carry over between calls. If minFractionDigits exceeds maxFractionDigits, setting the
    // minimum raises the maximum to match.
    return NumberFormat.getInstance().apply {
        maximumFractionDigits = maxFractionDigits
        minimumFractionDigits = minFractionDigits
        this.roundingMode = roundingMode
        this.isGroupingUsed = isGroupingUsed
    }.format(num)
}

fun formatNumberF(
    num: Float,
    maxFractionDigits: Int = 3,
    minFractionDigits: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_UP,
    isGroupingUsed: Boolean = false
): String = formatNumber(num.toDouble(), maxFractionDigits, minFractionDigits, roundingMode, isGroupingUsed)

/**
 * Function: toPlainDecimal
 *
 * Behavior:
 * Rounds the value to the given scale and returns it without exponent notation
 *
 * Parameters:
 * - `value`: Value to format
 * - `scale`: Number of fraction digits to keep
 * - `roundingMode`: Rounding mode to apply
 */
fun toPlainDecimal(
    value: Double,
    scale: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_UP
): String = roundToScale(value, scale, roundingMode).toPlainString()

/**
 * toPlainString never uses exponent notation, so 1E+3 prints as 1000.
 */
fun toPlainDecimalF(
    value: Float,
    scale: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_UP
): String = roundToScaleF(value, scale, roundingMode).toPlainString()
