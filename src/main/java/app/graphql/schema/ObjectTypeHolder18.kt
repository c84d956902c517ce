package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder18 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider18.type
}
