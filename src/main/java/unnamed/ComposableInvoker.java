/*
 * Adapts a three-argument composable lambda to the two-argument composer callback form, passing
 * the stored block, the composer and a changed mask of 0. When changed & 11 equals 2 and the
 * composer is skipping, it skips to the group end instead of invoking content. It always returns
 * Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableInvoker implements Function2 {
    public static int guardCounter = 6694;
    public final Function3 content;
    public final Function1 block;

    public ComposableInvoker(ComposableLambda content, Function1 block) {
        this.content = content;
        this.block = block;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Masking with 11 keeps bits 0, 1 and 3. For example, changed 2 gives 2 and permits
        // skipping, while changed 3 gives 3 and always invokes content.
        if ((((Number) changed).intValue() & 11) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Only entered once the counter has dropped below its initial value.
                if (guardCounter <= 6693) {
                    while (true) {
                        int current = guardCounter;
                        int probe = current + 13;
                        if (probe != 61) {
                            if (probe != 141) {
                                continue;
                            }
                            guardCounter = ((current + current) >> 99);
                        }
                        guardCounter = (guardCounter + current) * 120 % 7;
                    }
                }
                this.content.invoke(this.block, composer, 0);
            }
        } else {
            this.content.invoke(this.block, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
