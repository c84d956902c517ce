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
  public static char[] keyTable;

  public static final List<CompiledSelection> selections = CollectionsKt.listOf(
      new CompiledField.Builder( decode("") ,
          CompiledGraphQL._notNull(CustomScalarConstants3.INSTANCE.getType())).build(),
      new CompiledField.Builder( decode(StringTable.get(14055)) ,
          CompiledGraphQL._notNull(IdFieldHolder.INSTANCE.getType())).build(),
      new CompiledField.Builder( decode("") ,
          CustomScalarConstants3.INSTANCE.getType()).build(),
      new CompiledField.Builder( decode("") ,
          ObjectTypeHolderB.INSTANCE.getType())
          .selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  CustomScalarConstants2.INSTANCE.getType()).build(),
              new CompiledField.Builder( decode("") ,
                  CustomScalarConstants3.INSTANCE.getType()).build())).build(),
      new CompiledField.Builder( decode("") ,
          UnionTypeConstants1.INSTANCE.getType()).selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  CompiledGraphQL._notNull(CustomScalarConstants3.INSTANCE.getType())).build(),
              new CompiledFragment.Builder( decode("") ,
                  CollectionsKt.listOf( decode("") ))
                  .selections(AccessState.selections).build())).build(),
      new CompiledField.Builder( decode("") ,
          ObjectTypeHolder.INSTANCE.getType()).arguments(CollectionsKt.listOf(
              new CompiledArgument( decode(StringTable.get(14056)) , new CompiledVariable( decode("") )),
              new CompiledArgument( decode("") , new CompiledVariable( decode("") )))).selections(CollectionsKt.listOf(
              new CompiledField.Builder( decode("") ,
                  CompiledGraphQL._notNull(CustomScalarConstants2.INSTANCE.getType())).build(),
              new CompiledField.Builder( decode("") ,
                  CompiledGraphQL._list_2(CompiledGraphQL._notNull(ObjectHolder3.INSTANCE.getType())))
                  .selections(CollectionsKt.listOf(
                      new CompiledField.Builder( decode("") ,
                          CompiledGraphQL._notNull(CustomScalarConstants3.INSTANCE.getType()))
                          .build(),
                      new CompiledField.Builder( decode(StringTable.get(14053)) ,
                          SearchResultUnionHolder.INSTANCE.getType()).selections(
                              CollectionsKt.listOf(
                                  new CompiledField.Builder( decode("") ,
                                      CompiledGraphQL._notNull(CustomScalarConstants3.INSTANCE.getType())).build(),
                                  new CompiledFragment.Builder( decode("") ,
                                      CollectionsKt.listOf( decode("") ))
                                      .selections(FooterData.selections).build()))
                          .build())).build(),
              new CompiledField.Builder( decode("") ,
                  CompiledGraphQL._notNull(ObjectTypeDef16.INSTANCE.getType()))
                  .selections(CollectionsKt.listOf(
                      new CompiledField.Builder( decode(StringTable.get(14054)) ,
                          CompiledGraphQL._notNull(ScalarHolder2.INSTANCE.getType())).build(),
                      new CompiledField.Builder( decode("") ,
                          CustomScalarConstants3.INSTANCE.getType()).build())).build())).build());

  // Decodes an obfuscated string constant; the key table is built on first use.
  public static String decode(String s) {
    int i = 0;
    if (keyTable == null) {
      keyTable = new char[32767];
      for(int j=3;i<32767;i++) {
        j=(j+(j^i)+30)%63;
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
