package app.account;

import agent.dispatch.AgentContext;
import agent.dispatch.AgentRegistry;
import com.netflix.mediaclient.service.user.UserAgent;

/**
 * A job run for the user agent of the agents' context: {@link #host} is that user agent (none when the
 * context holds no user agent), {@link #refresh()} runs the job.
 */
public abstract class LoginWorkflowBase {

    protected final Object host;

    protected LoginWorkflowBase(AgentContext context) {
        this.host = ((AgentRegistry) context).getAgent(UserAgent.class);
    }

    public abstract void refresh();
}
