package message;

/**
 * Receives the headers of the messages sent and received, with the message log line.
 */
public interface HeaderVisitor {
    void encodeHeader(String messageLog, Header header);
}
