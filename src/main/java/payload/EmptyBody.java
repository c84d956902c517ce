package payload;

/**
 * The call type of a request over MSL whose URL is the endpoint itself (no path of its own): the GraphQL
 * and client-logging requests.
 */
public final class EmptyBody {
    public static final EmptyBody DEFAULT = new EmptyBody();

    private EmptyBody() {
    }
}
