package netconfig;

/** Settings of the request agent's HTTP stack: how long to wait for a connection and for an answer. */
public interface NetworkConfig {
    int getConnectTimeoutMs();

    int getReadTimeoutMs();
}
