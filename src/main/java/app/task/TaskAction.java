package app.task;

/** What the client does when a server's error header asks for it. */
public interface TaskAction {
    void execute();
}
