/*
 * Turns a count into a short display string. Values below 10000 are printed as they are. Values
 * from 10000 up to, but not including, 100000000 are divided by 10000 and given the ten-thousand
 * unit. Values of 100000000 and above are divided by 100000000 and given the billion unit. Each
 * division is rounded half up to scale decimals.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import app.drawable.StringResIds
import java.math.BigDecimal
import java.math.RoundingMode

object CountFormatter {

    /**
     * 数量转中文单位，整数
     */
    fun formatCount(context: Context, count: Int, scale: Int = 1): String {
        return formatNumber(context, count.toString(), scale)
    }

    /**
     * 数量转中文单位，计算时采用BigDecimal
     */
    private fun formatNumber(context: Context, num: String, scale: Int): String {
        //万位
        val baseWan = "10000"
        //亿位
        val baseYi = "100000000"
        var endNum = "0"
        // isDigitsOnly rejects a minus sign, so a negative count passed to formatCount comes back
        // as "0" (for example, -5 becomes "-5" and then "0").
        if (TextUtils.isDigitsOnly(num)) {
            endNum = num
        } else {
            return endNum
        }
        var end = ""
        val sb = StringBuilder()
        var unit = ""
        val numBigDecimal = BigDecimal(endNum)
        val baseWanBigDecimal = BigDecimal(baseWan)
        val baseYiBigDecimal = BigDecimal(baseYi)
        if (numBigDecimal.compareTo(baseWanBigDecimal) < 0) {
            //小于万位
            end = numBigDecimal.toString()
            unit = ""
        } else if (numBigDecimal.compareTo(baseWanBigDecimal) == 0 || (numBigDecimal.compareTo(
                baseWanBigDecimal
            ) > 0 && numBigDecimal.compareTo(baseYiBigDecimal) < 0)
        ) {
            //大于万位但小于亿位
            end = numBigDecimal.divide(baseWanBigDecimal, scale, RoundingMode.HALF_UP).toString()
            unit = context.getString(StringResIds.common_unit_ten_thousand)
        } else if (numBigDecimal.compareTo(baseYiBigDecimal) == 0 || numBigDecimal.compareTo(
                baseYiBigDecimal
            ) > 0
        ) {
            //大于亿
            end = numBigDecimal.divide(baseYiBigDecimal, scale, RoundingMode.HALF_UP).toString()
            unit = context.getString(StringResIds.common_unit_billion)
        }
        sb.append(end)
        sb.append(unit)
        if (sb.isEmpty()) {
            return "0"
        }
        return sb.toString()
    }
}
