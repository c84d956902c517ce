package message;

/**
 * A message header: a {@link MessageHeader} or an {@link ErrorHeader}.
 */
public abstract class Header {
}
