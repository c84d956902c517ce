package msl.session;

import java.util.concurrent.Callable;

import net.fennotro.transport.HttpTransaction;

/**
 * One request over MSL: the HTTP transaction it rides on and the call that sends the message and gives
 * back the application data of the answer.
 */
public final class HttpExchange {
    public HttpTransaction transaction;
    public Callable<byte[]> call;
}
