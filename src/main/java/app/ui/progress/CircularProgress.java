package app.ui.progress;

import androidx.compose.material3.ProgressIndicatorDefaults;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.InspectionModeKt;

import app.theme.ThemeColors;
import app.theme.ThemeLocals;

import com.netflix.hawkins.consumer.tokens.Theme;
import com.netflix.hawkins.consumer.tokens.Token;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public abstract class CircularProgress {
   public static final Unit CircularProgress(Modifier modifier, Theme theme, ProgressColor progressColor, float strokeWidth, int changed, int defaults, Composer composer, int flags) {
      CircularProgressImpl(modifier, theme, progressColor, strokeWidth, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   public static final void CircularProgressImpl(Modifier modifier, Theme theme, ProgressColor progressColor, float strokeWidth, Composer composer, int changed, int defaults) {
      int dirty = changed;
      Composer restartComposer = composer.startRestartGroup(1185654536);
      int modifierDefault = defaults & 1;
      Modifier currentModifier;
      if (modifierDefault != 0) {
         dirty = changed | 6;
         currentModifier = modifier;
      } else if ((changed & 0xe) == 0) {
         currentModifier = modifier;
         dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
      } else {
         currentModifier = modifier;
      }

      Theme currentTheme;
      if ((changed & 0x70) == 0) {
         int themeBits;
         if ((defaults & 2) == 0) {
            currentTheme = theme;
            if (restartComposer.changed(theme)) {
               themeBits = 32;
            } else {
               themeBits = 16;
            }
         } else {
            currentTheme = theme;
            themeBits = 16;
         }
         dirty |= themeBits;
      } else {
         currentTheme = theme;
      }

      int colorDefault = defaults & 4;
      ProgressColor currentColor;
      if (colorDefault != 0) {
         dirty |= 0x180;
         currentColor = progressColor;
      } else if ((changed & 0x380) == 0) {
         currentColor = progressColor;
         dirty |= restartComposer.changed(progressColor) ? 256 : 128;
      } else {
         currentColor = progressColor;
      }

      if ((changed & 0x1c00) == 0) {
         int widthBits;
         if ((defaults & 8) == 0 && restartComposer.changed(strokeWidth)) {
            widthBits = 2048;
         } else {
            widthBits = 1024;
         }
         dirty |= widthBits;
      }

      if ((dirty & 0x16db) == 1170 && restartComposer.getSkipping()) {
         restartComposer.skipToGroupEnd();
      } else {
         restartComposer.startDefaults();
         if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
            restartComposer.skipToGroupEnd();
            if ((defaults & 2) != 0) {
               dirty &= ~0x70;
            }
            dirty = (defaults & 8) != 0 ? dirty & ~0x1c00 : dirty;
         } else {
            if (modifierDefault != 0) {
               currentModifier = Modifier.Companion;
            }
            if ((defaults & 2) != 0) {
               currentTheme = (Theme) restartComposer.consume(ThemeLocals.LocalTheme);
               dirty &= ~0x70;
            }
            if (colorDefault != 0) {
               currentColor = ProgressColor.DEFAULT;
            }
            if ((defaults & 8) != 0) {
               strokeWidth = ProgressIndicatorDefaults.INSTANCE.getCircularStrokeWidth_D9Ej5fM();
               dirty &= ~0x1c00;
            }
         }
         restartComposer.endDefaults();

         // The resolved color is remembered until the progress color changes
         restartComposer.startReplaceableGroup(1631409942);
         int colorChanged = (dirty & 0x380) == 256 ? 1 : 0;
         Object remembered = restartComposer.rememberedValue();
         if (colorChanged != 0 || remembered == Composer.Companion.getEmpty()) {
            int ordinal = currentColor.ordinal();
            Token.Color token;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  throw new NoWhenBranchMatchedException();
               }
               token = Token.Color.o1_2.e;
            } else {
               token = Token.Color.p1_2.e;
            }
            remembered = Color.box_impl(ThemeColors.resolve(currentTheme, token));
            restartComposer.updateRememberedValue(remembered);
         }
         long color = ((Color) remembered).unbox_impl();
         restartComposer.endReplaceableGroup();

         // Previews show a fixed progress instead of the indeterminate animation
         if (restartComposer.consume(InspectionModeKt.getLocalInspectionMode()).booleanValue()) {
            restartComposer.startReplaceableGroup(-965597594);
            ProgressIndicatorKt.CircularProgressIndicator_DUhRLBM(0.75F, currentModifier, color, strokeWidth, 0L, 0, restartComposer,
                  dirty << 3 & 0x70 | 6 | dirty & 0x1c00, 48);
         } else {
            restartComposer.startReplaceableGroup(-965325352);
            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(currentModifier, color, strokeWidth, 0L, 0, restartComposer,
                  dirty & 0xe | dirty >> 3 & 0x380, 24);
         }
         restartComposer.endReplaceableGroup();
      }

      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         Modifier scopeModifier = currentModifier;
         Theme scopeTheme = currentTheme;
         ProgressColor scopeColor = currentColor;
         float scopeStrokeWidth = strokeWidth;
         scope.updateScope((c, flags) -> CircularProgress(scopeModifier, scopeTheme, scopeColor, scopeStrokeWidth, changed, defaults, c, flags));
      }
   }
}
