/*
 * Builds, during class initialization, an Apollo compiled selection list with one field. That
 * field takes three variable-bound arguments and selects a non-null scalar plus an inline fragment
 * that reuses AccessUpdateJob.selectionSet. All names pass through decode, so the first decode
 * call, made from the selections initializer, fills the key table.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.ObjectTypeHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ArgumentedSelections {
  public static char[] keyTable;

  /**
   * Each CompiledVariable names an operation variable whose value is supplied when the operation
   * runs; the false flag marks the argument as not part of the cache key.
   */
  public static final List<CompiledSelection> selections = CollectionsKt.listOf(
      new CompiledField.Builder( decode("") ,
          ObjectTypeHolder.Companion.getType()).arguments(CollectionsKt.listOf(
              new CompiledArgument( decode("") , new CompiledVariable( decode("") ), false),
              new CompiledArgument( decode("") , new CompiledVariable( decode("") ), false),
              new CompiledArgument( decode("") , new CompiledVariable( decode("") ), false)))
          .selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
              new CompiledFragment.Builder( decode("") , CollectionsKt.listOf( decode("") )
                  ).selections(app.graphql.AccessUpdateJob.selectionSet).build())).build());

  // Decodes an obfuscated string constant; the key table is built on first use.
  public static String decode(String s) {
    int i = 0;
    if (keyTable == null) {
      keyTable = new char[32767];
      for(int j=3;i<32767;i++) {
        // Entries stay within 0..62, since the sum is non-negative before the modulo.
        j=(j+(j^i)+88)%63;
        keyTable[i]=(char)j;
      }
    }

    char[] key = keyTable;
    char[] chars = new char[s.length()];
    char[] original = s.toCharArray();
    for (int j = 0; j < s.length(); j++) {
      chars[j] += (char) (original[j] ^ key[j]);
    }
    return new String(chars);
  }
}
