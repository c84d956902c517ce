package app.crypto2;

import app.keys.Caption;
import app.keys.KeyRequestData;

public final class IdentifiedPair {

	public IdentifiedPair(final String label, final KeyRequestData header, final Caption body) {
		this.label = label;
		this.header = header;
		this.body = body;
	}

	@Override
	public String toString() {
		return new StringBuilder(openTag)
				.append(label)
				.append(labelSeparator)
				.append(header)
				.append(headerSeparator)
				.append(body)
				.append('}')
				.toString();
	}

	public final String label;
	public final KeyRequestData header;
	public final Caption body;

	static String labelSeparator;

	static String openTag;

	static String headerSeparator;

	public static void initStrings(boolean repeat) {
		if (repeat)
			initStrings(false);
		labelSeparator = Text.decode("");
		openTag = Text.decode("");
		headerSeparator = Text.decode("");
	}

	static {
		initStrings(false);
	}
}
