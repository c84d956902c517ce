package startup

import agent.dispatch.AgentContext
import android.os.Handler
import android.os.Looper

/**
 * A start-up path of the user agent, chosen by what it finds stored: no profile, a profile with its
 * credentials, or a profile whose credentials are gone. Each ends by telling the [callback], on the
 * main thread.
 */
abstract class StartupWorkflow(val agentContext: AgentContext) {

    var callback: StartupCallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    abstract fun start()

    protected fun complete() {
        mainHandler.post { callback?.onStartupComplete() }
    }
}
