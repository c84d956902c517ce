package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder12 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider12.type
}
