/*
 * Exposes the Apollo ObjectType held in LocaleTypeName.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder24 {
  public fun getObjectType(): ObjectType = LocaleTypeName.type
}
