package com.netflix.mediaclient.servicemgr;

/**
 * A request the platform's request agent sends (app.network.RequestAgent#sendRequest): the MSL
 * Volley requests and the plain HTTPS ones.
 */
public interface NetflixDataRequest {
}
