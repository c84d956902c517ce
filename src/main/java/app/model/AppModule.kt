package app.model

import app.tracking2.VisibilityController

/**
 * The SDK's client-log module: the controller that logs the screens the UI shows (null when the
 * module doesn't log them).
 */
interface AppModule {

    val controller: VisibilityController?

    companion object {
        @Volatile
        private var instance: AppModule? = null

        /** The running module; null while none was made. */
        @JvmStatic
        fun getInstance(): AppModule? = instance

        @JvmStatic
        fun setInstance(module: AppModule?) {
            instance = module
        }
    }
}
