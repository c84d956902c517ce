package net.fennotro.transport;

import java.io.IOException;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import msl.session.HttpExchange;

/** Runs an exchange's call and reads its answer (HttpCallExecutor). */
public interface ResponseReader {
    MslResponseResult readResponse(HttpExchange exchange) throws MslException, MslErrorException, IOException;
}
