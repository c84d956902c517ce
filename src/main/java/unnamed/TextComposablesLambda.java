/*
 * Captures every argument of a text composable call so the call can be replayed. When invoked with
 * a composer and an integer, it forwards all stored values plus those two to
 * TextComposables.restartText and returns that call's result.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import style.TextStyleConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextComposablesLambda implements Function2 {
    public final String text;
    /**
     * color, fontSize and lineHeight are packed long values that pass through without being read
     * here.
     */
    public final long color;
    public final Modifier modifier;
    public final TextStyleConfig style;
    public final long fontSize;
    public final TextDecoration textDecoration;
    public final TextAlign textAlign;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final Function1 onTextLayout;
    /**
     * The three stored masks are forwarded exactly as recorded. They are separate from the integer
     * given to invoke, which restartText receives after the composer.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public TextComposablesLambda(String text, long color, Modifier modifier, TextStyleConfig style, long fontSize, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, int changed, int changed1, int changed2) {
        this.text = text;
        this.color = color;
        this.modifier = modifier;
        this.style = style;
        this.fontSize = fontSize;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onTextLayout = onTextLayout;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second argument must be an Integer: another boxed type throws ClassCastException,
        // and null throws NullPointerException on unboxing.
        return TextComposables.restartText(this.text, this.color, this.modifier, this.style, this.fontSize, this.textDecoration, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, this.onTextLayout, this.changed, this.changed1, this.changed2, (Composer) composerObject, ((Integer) changedObject).intValue());
    }
}
