package app.crypto2;

import app.auth.Base64Codec;
import app.auth.BlankChecks;
import app.text.StringDecoder;

/**
 * A base-64 encoded value.
 */
public final class EncodedValue {
	
	/**
	 * Constructor that takes a Base64 encoded value.
	 * 
	 * @param encoded a Base64 encoded value.
	 */
	public EncodedValue(final String encoded) {
		if (BlankChecks.isBlank(encoded))
			throw new IllegalStateException(errorMessage);
		this.text = encoded;
		this.data = Base64Codec.decode(this.text);
		validate();
	}
	
	/**
	 * Constructor that takes a byte array and Base64 encodes it.
	 * 
	 * @param data the data.
	 */
	public EncodedValue(final byte[] data) {
		this.data = data;
		validate();
		this.text = Base64Codec.encode(this.data);
	}
	
    public final void validate() {
        if (this.data == null || this.data.length == 0) throw new IllegalStateException(errorMessage);
    }


	@Override
	public String toString() {
		return StringDecoder.appendPair(
					new StringBuilder(prefix),
					text,
					'}'
				    );
	}
	
	/** Base64 text. */
	public final String text;
	/** Data (must be non-empty). */
	public final byte[] data;

	static String prefix;

	static String errorMessage;

	public static void initStrings(boolean repeat) {
		if (repeat)
			initStrings(false);
		prefix = Text.decode("");
		errorMessage = Text.decode("");
	}

	static {
		initStrings(false);
	}
}
