package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder16 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider16.type
}
