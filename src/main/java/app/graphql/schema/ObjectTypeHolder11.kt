package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder11 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider11.type
}
