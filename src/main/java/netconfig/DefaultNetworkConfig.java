package netconfig;

import net.fennotro.transport.HttpTransaction;

/** The request agent's default HTTP settings: the same timeouts as the MSL transport's. */
public final class DefaultNetworkConfig implements NetworkConfig {
    @Override
    public int getConnectTimeoutMs() {
        return HttpTransaction.connectTimeoutMs;
    }

    @Override
    public int getReadTimeoutMs() {
        return HttpTransaction.readTimeoutMs;
    }
}
