package app.adapters

/** Ends a toString() text: appends the last value and the closing character. */
fun StringBuilder.appendPair(value: Any?, end: Char): String = append(value).append(end).toString()
