/*
 * Builds the largest selection tree of these classes, with six top-level fields. Among them are an
 * object with two nullable scalars, a union-typed field whose inline fragment reuses
 * AccessState.selections, and a field with two variable-bound arguments. That argumented field
 * selects a non-null scalar, a nullable list of non-null ObjectHolder3 items, and a non-null
 * ObjectTypeDef16 object. Each list item carries a SearchResultUnionHolder field whose fragment
 * reuses FooterData.selections. Names are decoded, four of them after StringTable.get lookups.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.CustomScalarConstants2;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.IdFieldHolder;
import app.graphql.schema.ObjectHolder3;
import app.graphql.schema.ObjectTypeDef16;
import app.graphql.schema.ObjectTypeHolder;
import app.graphql.schema.ObjectTypeHolderB;
import app.graphql.schema.ScalarHolder2;
import app.graphql.schema.SearchResultUnionHolder;
import app.graphql.schema.UnionTypeConstants1;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class NestedSelections {
  /**
   * Filled on the first decode call, which the selections initializer triggers, and reused for
   * every later name.
   */
  public static char[] keyTable;

  /**
   * Type wrappers compose from the inside out: CompiledListType over CompiledNotNullType lets the
   * list be null but not its elements, while a bare Companion.getType() leaves a field nullable.
   * ObjectHolder3 and ScalarHolder2 are read through a static type field rather than a Companion
   * getter. Both argument values are CompiledVariable references resolved from the operation's
   * variables at execution, and the false flag keeps both out of the cache key.
   */
  public static final List<CompiledSelection> selections = CollectionsKt.listOf(
      new CompiledField.Builder( decode("") ,
          new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
      new CompiledField.Builder( decode(StringTable.get(14055)) ,
          new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(),
      new CompiledField.Builder( decode("") ,
          CustomScalarConstants3.Companion.getType()).build(),
      new CompiledField.Builder( decode("") ,
          ObjectTypeHolderB.Companion.getType())
          .selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  CustomScalarConstants2.Companion.getType()).build(),
              new CompiledField.Builder( decode("") ,
                  CustomScalarConstants3.Companion.getType()).build())).build(),
      new CompiledField.Builder( decode("") ,
          UnionTypeConstants1.Companion.getType()).selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
              new CompiledFragment.Builder( decode("") ,
                  CollectionsKt.listOf( decode("") ))
                  .selections(AccessState.selections).build())).build(),
      new CompiledField.Builder( decode("") ,
          ObjectTypeHolder.Companion.getType()).arguments(CollectionsKt.listOf(
              new CompiledArgument( decode(StringTable.get(14056)) , new CompiledVariable( decode("") ), false),
              new CompiledArgument( decode("") , new CompiledVariable( decode("") ), false))).selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants2.Companion.getType())).build(),
              new CompiledField.Builder( decode("") ,
                  new com.apollographql.apollo3.api.CompiledListType(new com.apollographql.apollo3.api.CompiledNotNullType(ObjectHolder3.type)))
                  .selections(CollectionsKt.listOf(
                      new CompiledField.Builder( decode("") ,
                          new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType()))
                          .build(),
                      new CompiledField.Builder( decode(StringTable.get(14053)) ,
                          SearchResultUnionHolder.Companion.getType()).selections(
                              CollectionsKt.listOf(
                                  new CompiledField.Builder( decode("") ,
                                      new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
                                  new CompiledFragment.Builder( decode("") ,
                                      CollectionsKt.listOf( decode("") ))
                                      .selections(FooterData.selections).build()))
                          .build())).build(),
              new CompiledField.Builder( decode("") ,
                  new com.apollographql.apollo3.api.CompiledNotNullType(ObjectTypeDef16.Companion.getType()))
                  .selections(CollectionsKt.listOf(
                      new CompiledField.Builder( decode(StringTable.get(14054)) ,
                          new com.apollographql.apollo3.api.CompiledNotNullType(ScalarHolder2.type)).build(),
                      new CompiledField.Builder( decode("") ,
                          CustomScalarConstants3.Companion.getType()).build())).build())).build());

  // Decodes an obfuscated string constant; the key table is built on first use.
  public static String decode(String s) {
    int i = 0;
    if (keyTable == null) {
      keyTable = new char[32767];
      for(int j=3;i<32767;i++) {
        // The constant 30 gives this class its own sequence; every entry is reduced modulo 63, so
        // all lie in 0..62.
        j=(j+(j^i)+30)%63;
        keyTable[i]=(char)j;
      }
    }

    char[] key = keyTable;
    // The output has the same length as the input; each character is the input character XORed
    // with the key entry at the same position.
    char[] chars = new char[s.length()];
    char[] original = s.toCharArray();
    for (int j = 0; j < s.length(); j++) {
      chars[j] += (char) (original[j] ^ key[j]);
    }
    // Each call allocates a new String, and nothing besides the key table is kept between calls.
    return new String(chars);
  }
}
