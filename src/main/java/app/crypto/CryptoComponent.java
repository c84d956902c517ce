/*
 * Base for components built from a Context and an EsnSource: the constructor rejects null
 * arguments, stores both, then calls setup(). Because setup() runs from this constructor, a
 * subclass's own field initializers have not yet run when it executes.
 */
package app.crypto;

import android.content.Context;

import com.netflix.mediaclient.util.Preconditions;

import drm.esn.EsnSource;

import org.json.JSONException;

public abstract class CryptoComponent {
    static String settingsKey;

    public static void initMessages(boolean switchState) {
        if (switchState)
            initMessages(false);

        settingsKey = GcmCipher
                .decodeXor("");
        settingsMessage = GcmCipher
                .decodeXor("");
    }

    static {
        GcmCipher.stateA = 1408;
        GcmCipher.stateB = 7748;
        initMessages(false);
    }

    /**
     * Has no initializer, so the value assigned by initMessages in the static block above stays in
     * place.
     */
    static String settingsMessage;


    public final Context context;

    public final EsnSource settings;

    public CryptoComponent(Context context, EsnSource settings) throws JSONException {
        super();

        Preconditions.checkNotNull(context, settingsKey);
        Preconditions.checkNotNull(settings, settingsMessage);

        this.settings = settings;
        this.context = context;
        // Runs only after both final fields are set, so setup() can read context and settings.
        setup();
    }

    public abstract void setup() throws JSONException;
}
