package session

import android.content.Context

/**
 * The test parameters of the app's start, read once at start-up by the SDK's test-parameters
 * initializer; they belong to the application, not to the context that started it.
 */
class TestParams(context: Context) {
    val context: Context = context.applicationContext ?: context
}
