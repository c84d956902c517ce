package app.crypto2;

import android.util.Base64;

import app.auth.Base64Codec;

/**
 * Holds a payload, a token and a signature.
 */
public final class Envelope {
	/** Payload bytes. */
	public byte[] payload;
	/** Token value. */
	public EncodedValue token;
	/** Signature */
	public byte[] signature;

	/**
	 * Get a Envelope's payload.
	 *
	 * @return This envelope's payload. May be {@code null}.
	 */
	public final byte[] getPayload() {
		return payload;
	}

	public final String getPayloadBase64() {
		if(this.payload == null) return null;
		return Base64.encodeToString(this.payload, Base64.NO_WRAP);
	}

	@Override public String toString()
	{
		return openPrefix + token + firstSeparator + Base64Codec.encodeOrEmpty(this.signature) + secondSeparator + this.getPayloadBase64() + '}';
	}


	static String secondSeparator;

	static String openPrefix;

	static String firstSeparator;

	public static void initStrings(boolean repeat) {
		if (repeat)
			initStrings(false);
		secondSeparator = Text.decode("");
		openPrefix = Text.decode("");
		firstSeparator = Text.decode("");
	}

	static {
		initStrings(false);
	}
}
