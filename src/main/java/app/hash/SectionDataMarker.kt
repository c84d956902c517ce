package app.hash

/** A page section that loads its entities page by page, as the entities it holds see it. */
interface SectionDataMarker {
    val id: String
    val name: String?

    /** How many entities the section has in all. */
    val count: Int

    /** The section's place on its page. */
    val position: Int

    /** Where the next page of the section's entities starts; null when there is none. */
    val endCursor: String?
}
