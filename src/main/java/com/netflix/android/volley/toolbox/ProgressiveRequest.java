/*
 * Defines a request base whose result carries no value and whose parse step streams the response
 * entity and discards its bytes. The final parse override calls onResponseReceived, reads the
 * entity content in 4096-byte chunks, and then releases the entity before returning. Subclasses
 * supply only onResponseReceived, since the delivery overrides are final and empty. Error messages
 * come from static strings that initStrings assigns, and the static initializer calls it when the
 * class loads.
 */
package com.netflix.android.volley.toolbox;

import com.netflix.android.volley.NetworkError;
import com.netflix.android.volley.NetworkResponse;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.Response;
import com.netflix.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class ProgressiveRequest extends Request<Void> {
	protected ProgressiveRequest() {
		super(0);
	}

	@Override public final Priority k() {
		return null;
	}

	/**
	 *  Called once the response entity is available, before its content is read.
	 */
	public abstract void onResponseReceived();

	@Override public final void a(VolleyError error) {
	}

	@Override public final void a(Void result) {
	}

	static String unexpectedResponsePrefix;

	static String nullResponseMessage;

	public static void initStrings(boolean mapExposure) {
		if (mapExposure) {
			initStrings(false);
		}
		nullResponseMessage = ByteArrayPool.Ozl("");
		unexpectedResponsePrefix = ByteArrayPool.Ozl("");
	}

	static {
		initStrings(false);
	}

	/**
	 * If q() already returns true, the entity is released and a plain Response.a() is returned
	 * unread. Otherwise exactly one of three branches builds the response, and the cleanup at the
	 * end runs for all of them.
	 */
	@Override public final Response a(NetworkResponse networkResponse) {

		VolleyError volleyError;
		Response response;
		if (q() == true) {
			try {
				// Release the remaining content before returning
				if (networkResponse instanceof ProgressiveNetworkResponse)
					((ProgressiveNetworkResponse) networkResponse).getEntity().consumeContent();
				r();
			} catch (IOException e) {
			}
			return Response.a();
		}

		if (networkResponse == null) {
			volleyError = new VolleyError(nullResponseMessage);
			response = Response.a(volleyError);
		} else if (networkResponse instanceof ProgressiveNetworkResponse) {
			final HttpEntity entity = ((ProgressiveNetworkResponse) networkResponse).getEntity();
			entity.getContentLength();
			onResponseReceived();

			try {
				InputStream in = null;
				// When BasicNetwork.a() returns true the content stream is wrapped in
				// ControlledInputStream, and both streams are drained the same way.
				if (BasicNetwork.a()) {
					in = ControlledInputStream.wrap(entity.getContent());
				} else {
					in = entity.getContent();
				}
				// Drain the stream until it ends or the request is canceled
				byte[] drained = new byte[4096];
				// q() is checked before every read, so draining can stop mid-body; read returns -1
				// at end of stream, and the scratch buffer is overwritten each pass.
				while (true) {
					if (q() == true)
						break;
					if (in.read(drained) < 0)
						break;
				}
				if (in != null)
					in.close();

				response = Response.a();
			} catch (IOException e) {
				e.toString();
				// A read failure becomes an error response, so parsing never throws IOException.
				volleyError = new VolleyError(new NetworkError(e));
				response = Response.a(volleyError);
			}
		} else {
			// Any other response type yields an error whose text ends with the response's
			// toString.
			volleyError = new VolleyError(unexpectedResponsePrefix + networkResponse);
			response = Response.a(volleyError);
		}

		// An IOException during release is dropped, so the response built above is still returned.
		try {
			// Consume any remaining content
			if (networkResponse instanceof ProgressiveNetworkResponse)
				((ProgressiveNetworkResponse) networkResponse).getEntity().consumeContent();
			r();
		} catch (IOException ehh) {
		}
		return response;
	}
}
