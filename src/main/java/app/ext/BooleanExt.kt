package app.ext

/**
 * 根据布尔值选择不同的返回值。
 *
 * @receiver 布尔值，决定返回哪个值，为 `null` 时视为 `false`。
 * @param valueTrue 当布尔值为 `true` 时返回的值。
 * @param valueFalse 当布尔值不为 `true` 时返回的值。
 * @return 返回与布尔值对应的值。
 */
fun <T> Boolean?.chooseValue(
    valueTrue: T,
    valueFalse: T
): T = if (this == true) {
    // Only a true receiver picks valueTrue; both null and false fall through to valueFalse.
    valueTrue
} else {
    valueFalse
}
