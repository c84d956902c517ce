package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder19 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider19.type
}
