/*
 * Formats a price, stored as an integer amount plus a decimal shift, into a localized string for
 * an ISO currency code. format adds the currency symbol and standard currency precision.
 * formatPlain uses a symbol-free grouping pattern. Every path returns null instead of throwing
 * when the code is unknown or formatting fails.
 */
package works.jubilee.timetree.core.core

import android.icu.number.Notation
import android.icu.number.NumberFormatter
import android.icu.number.Precision
import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.os.Build
import java.math.BigDecimal
import java.util.Locale

data class PriceFormatter(
    val currencyCode: String,
    val amount: Long,
    val movePointLeft: Int = 0
) {
  /**
   * Shifts the decimal point, so amount 12345 with movePointLeft 2 gives 123.45.
   */
  private val price: BigDecimal by lazy {
    BigDecimal.valueOf(amount).movePointLeft(movePointLeft)
  }
  /**
   * Lazy so that an unknown code only throws when first read inside runCatching, which turns it
   * into null.
   */
  private val currency by lazy {
    Currency.getInstance(currencyCode)
  }

  fun format(
      locale: Locale = Locale.getDefault(),
      ensureHalfWidth: Boolean = true
  ): String? {
    return runCatching {
      // On API 30 and above NumberFormatter is used, and older versions fall back to a currency
      // NumberFormat.
      val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        NumberFormatter.withLocale(locale)
            .notation(Notation.simple())
            .precision(Precision.currency(Currency.CurrencyUsage.STANDARD))
            .unit(currency)
            .format(price)
            .toString()
      } else {
        val currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(locale)
        currencyFormatter.currency = currency
        currencyFormatter.format(price)
      }
      // Some locales render the yen with the fullwidth sign, which this swaps for the halfwidth
      // one.
      if (ensureHalfWidth) {
        // Replace the fullwidth yen sign with the halfwidth one
        text.replace("￥", "¥")
      } else text
    }.getOrNull()
  }

  fun formatPlain(
      locale: Locale = Locale.getDefault(),
  ): String? {
      return runCatching { currency }.getOrNull()?.let { PriceFormatter.formatPlainPrice(price, it, locale) }
  }

  companion object {
      fun formatPlainPrice(price: BigDecimal, currency: Currency, locale: Locale = Locale.getDefault()): String? {
          return runCatching {
              // Builds "#,###" plus one optional digit per default fraction digit, e.g. "#,###.##"
              // for USD and "#,###" for JPY.
              val pattern = buildString {
                  append("#,###")
                  if (currency.defaultFractionDigits > 0) {
                      append(".")
                      repeat(currency.defaultFractionDigits) {
                          append("#")
                      }
                  }
              }
              // The pattern holds no currency sign, so the output has only grouping and decimals,
              // and trailing zeros are dropped: 1234.50 USD gives "1,234.5". Separators follow the
              // locale.
              DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)).apply {
                  this.currency = currency
              }.format(price)
          }.getOrNull()
      }
  }
}
