package listener;

/**
 * Hears the outcome of an upload task, by the id of the cached entry it carried.
 */
public interface TaskListener {

    void onSuccess(String requestId);

    void onFailure(String requestId);
}
