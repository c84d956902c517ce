/*
 * Pairs a GraphQL typename with the PostFragment it carries and gives the pair value semantics.
 * Both fields are non-null, and two refs are equal only when the typename and the entity both
 * match.
 */
package app.adapters

/**
 * @see CursorInfo.decodeString
 */
var movieOrShowRefEntityLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var movieOrShowRefPrefix = CursorInfo.decodeString("")

class MovieOrShowRef(
  val __typename: String,
  val movieOrShowEntity: app.adapters.PostFragment,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MovieOrShowRef) return false
    if (__typename != other.__typename) return false
    if (movieOrShowEntity != other.movieOrShowEntity) return false

    return true
  }

  override fun hashCode(): Int {
    var __result = __typename.hashCode()
    __result = 31 * __result + movieOrShowEntity.hashCode()

    return __result
  }

  // The text is movieOrShowRefPrefix, the typename, the entity label and the entity's own
  // toString, followed by a closing parenthesis.
  override fun toString(): String = StringBuilder(movieOrShowRefPrefix)
      .append(__typename)
      .append(movieOrShowRefEntityLabel)
      .append(movieOrShowEntity)
      .append(')')
      .toString()
}
