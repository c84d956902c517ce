// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: marks the app's receiver of the reports.
package no.promon.shield.callbacks;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CallbackHandler {
}
