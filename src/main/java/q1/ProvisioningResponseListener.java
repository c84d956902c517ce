package q1;

/** What a provisioning post reports back: the server's answer (null when none came) or a refused request. */
public interface ProvisioningResponseListener {
    void onResponse(byte[] response);

    void onFailure();
}
