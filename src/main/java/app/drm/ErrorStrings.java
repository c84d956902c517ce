/*
 * Holds one lazily decoded message: getMessage(1) returns it, and any other index reaches throw
 * null, which raises NullPointerException.
 */
package app.drm;

public abstract class ErrorStrings {
	static String unknownMessage;
	
	static {
		ErrorStrings.initStrings(false);
	}
	
	public static String getMessage(int index) {
		switch (index) {
		case 1:
			return unknownMessage;
		}
		throw null;
	}
	
	public static void initStrings(boolean vanished) {
		if (vanished)
			initStrings(false);
		
        unknownMessage = MslRequestBuilder.decodeString("");
	}
}
