/*
 * Declares five top-level compiled selections: two InterfaceHolder fields, a nullable scalar, and
 * two InterfaceTypeDef22 fields that each wrap one InterfaceHolder subfield. All four
 * InterfaceHolder selections pick the same non-null scalar and an inline fragment with eight
 * possible types whose body is Image.selectionSet, so a change there reaches every copy. Names
 * come from decode, three of them after a StringTable.get lookup.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.InterfaceHolder;
import app.graphql.schema.InterfaceTypeDef22;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class InterfaceSelections {
  /**
   * Null until the first decode call; for this class that call comes from the selections
   * initializer, so the table exists before the list is published.
   */
  public static char[] keyTable;

  /**
   * The first two entries differ only in the StringTable index used for their names. The fourth
   * entry builds its subfield inline, while the fifth passes an unbuilt subfield builder and its
   * selection list to FieldBuilders.build and uses what that returns as its selections.
   */
  public static final List<CompiledSelection> selections = CollectionsKt.listOf(
      new CompiledField.Builder( decode(StringTable.get(14050)) ,
          InterfaceHolder.Companion.getType()).selections(CollectionsKt.listOf(
          new CompiledField.Builder( decode("") ,
              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
          new CompiledFragment.Builder( decode("") ,
              CollectionsKt.listOf( decode("") , decode("") , decode("") , decode(
                  "") , decode("") , decode("") , decode("") , decode("") ))
              .selections(app.graphql.Image.selectionSet).build())).build(),
      new CompiledField.Builder( decode(StringTable.get(14051)) ,
          InterfaceHolder.Companion.getType()).selections(CollectionsKt.listOf(
          new CompiledField.Builder( decode("") ,
              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
          new CompiledFragment.Builder( decode("") ,
              CollectionsKt.listOf( decode("") , decode("") , decode("") , decode(
                  "") , decode("") , decode("") , decode("") , decode("") ))
              .selections(app.graphql.Image.selectionSet).build())).build(),
      new CompiledField.Builder( decode("") ,
          CustomScalarConstants3.Companion.getType()).build(),
      new CompiledField.Builder( decode("") ,
          InterfaceTypeDef22.Companion.getType()).selections(CollectionsKt.listOf(
          new CompiledField.Builder( decode("") , InterfaceHolder.Companion.getType()
              ).selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
              new CompiledFragment.Builder( decode("") ,
                  CollectionsKt.listOf( decode("") , decode("") , decode(
                      "") , decode("") , decode("") , decode("") ,
                      decode("") , decode("") ))
                  .selections(app.graphql.Image.selectionSet).build())).build())).build()
      , new CompiledField.Builder( decode(StringTable.get(14052)) ,
          InterfaceTypeDef22.Companion.getType()).selections(FieldBuilders.build(
          new CompiledField.Builder( decode("") , InterfaceHolder.Companion.getType()),
          CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
              new CompiledFragment.Builder( decode("") ,
                  CollectionsKt.listOf( decode("") , decode("") , decode(
                      "") , decode("") , decode("") , decode("") ,
                      decode("") , decode("") ))
                  .selections(app.graphql.Image.selectionSet).build()))).build());

  // Decodes an obfuscated string constant; the key table is built on first use.
  public static String decode(String s) {
    int i = 0;
    if (keyTable == null) {
      keyTable = new char[32767];
      for(int j=3;i<32767;i++) {
        // The constant 92 sets this class's sequence; each entry depends on the previous one and
        // on the index, and the modulo keeps every entry in 0..62.
        j=(j+(j^i)+92)%63;
        keyTable[i]=(char)j;
      }
    }

    char[] key = keyTable;
    char[] chars = new char[s.length()];
    char[] original = s.toCharArray();
    for (int j = 0; j < s.length(); j++) {
      // chars starts zeroed, so += simply stores the XOR; since XOR undoes itself, decode applied
      // to its own output returns the original input.
      chars[j] += (char) (original[j] ^ key[j]);
    }
    return new String(chars);
  }
}
