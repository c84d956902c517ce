/*
 * Carries twenty-four optional profile values as a GraphQL input object with value-based equals,
 * hashCode and toString. Every constructor parameter defaults to Optional.Absent, so callers name
 * only the fields they set. toString builds its text from a prefix and twenty-three separators
 * held in the companion object. The companion's init block fills those through initStrings before
 * toString can read them.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/**
 * Fields are typed Optional<out Any?>, so any value, including null wrapped in Present, can be
 * stored without a type check.
 */
class ProfileInput(
  val name: Optional<out Any?> = Optional.Absent,
  val email: Optional<out Any?> = Optional.Absent,
  val phone: Optional<out Any?> = Optional.Absent,
  val address: Optional<out Any?> = Optional.Absent,
  val city: Optional<out Any?> = Optional.Absent,
  val region: Optional<out Any?> = Optional.Absent,
  val country: Optional<out Any?> = Optional.Absent,
  val postalCode: Optional<out Any?> = Optional.Absent,
  val company: Optional<out Any?> = Optional.Absent,
  val title: Optional<out Any?> = Optional.Absent,
  val department: Optional<out Any?> = Optional.Absent,
  val website: Optional<out Any?> = Optional.Absent,
  val notes: Optional<out Any?> = Optional.Absent,
  val createdAt: Optional<out Any?> = Optional.Absent,
  val updatedAt: Optional<out Any?> = Optional.Absent,
  val ownerId: Optional<out Any?> = Optional.Absent,
  val parentId: Optional<out Any?> = Optional.Absent,
  val rank: Optional<out Any?> = Optional.Absent,
  val score: Optional<out Any?> = Optional.Absent,
  val weight: Optional<out Any?> = Optional.Absent,
  val color: Optional<out Any?> = Optional.Absent,
  val size: Optional<out Any?> = Optional.Absent,
  val label: Optional<out Any?> = Optional.Absent,
  val category: Optional<out Any?> = Optional.Absent,
) {
  /**
   * Checks identity first, then the type, then all twenty-four fields in declaration order,
   * returning false at the first mismatch. Absent and Present differ, so an omitted field never
   * matches a supplied one.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileInput) return false
    if (name != other.name) return false
    if (email != other.email) return false
    if (phone != other.phone) return false
    if (address != other.address) return false
    if (city != other.city) return false
    if (region != other.region) return false
    if (country != other.country) return false
    if (postalCode != other.postalCode) return false
    if (company != other.company) return false
    if (title != other.title) return false
    if (department != other.department) return false
    if (website != other.website) return false
    if (notes != other.notes) return false
    if (createdAt != other.createdAt) return false
    if (updatedAt != other.updatedAt) return false
    if (ownerId != other.ownerId) return false
    if (parentId != other.parentId) return false
    if (rank != other.rank) return false
    if (score != other.score) return false
    if (weight != other.weight) return false
    if (color != other.color) return false
    if (size != other.size) return false
    if (label != other.label) return false
    if (category != other.category) return false
    return true
  }

  /**
   * Folds each field's hash in declaration order with result = 31 * result + hash, starting from
   * 0. Int arithmetic wraps on overflow, which is harmless here. Reordering fields changes every
   * hash; for example, hashes 1 and 2 give 33, while 2 and 1 give 64.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + name.hashCode()
    result = 31 * result + email.hashCode()
    result = 31 * result + phone.hashCode()
    result = 31 * result + address.hashCode()
    result = 31 * result + city.hashCode()
    result = 31 * result + region.hashCode()
    result = 31 * result + country.hashCode()
    result = 31 * result + postalCode.hashCode()
    result = 31 * result + company.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + department.hashCode()
    result = 31 * result + website.hashCode()
    result = 31 * result + notes.hashCode()
    result = 31 * result + createdAt.hashCode()
    result = 31 * result + updatedAt.hashCode()
    result = 31 * result + ownerId.hashCode()
    result = 31 * result + parentId.hashCode()
    result = 31 * result + rank.hashCode()
    result = 31 * result + score.hashCode()
    result = 31 * result + weight.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + size.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + category.hashCode()
    return result
  }

  /**
   * Emits the prefix, then each value followed by the separator for that position, and finally
   * ')'. Separators are picked by position in this chain, not by their number suffix, so a new
   * field needs its separator inserted right after it.
   */
  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(name).append(toStringLabel5)
      .append(email).append(toStringLabel23)
      .append(phone).append(toStringLabel18)
      .append(address).append(toStringLabel12)
      .append(city).append(toStringLabel10)
      .append(region).append(toStringLabel16)
      .append(country).append(toStringLabel6)
      .append(postalCode).append(toStringLabel20)
      .append(company).append(toStringLabel21)
      .append(title).append(toStringLabel13)
      .append(department).append(toStringLabel2)
      .append(website).append(toStringLabel1)
      .append(notes).append(toStringLabel14)
      .append(createdAt).append(toStringLabel17)
      .append(updatedAt).append(toStringLabel19)
      .append(ownerId).append(toStringLabel3)
      .append(parentId).append(toStringLabel15)
      .append(rank).append(toStringLabel8)
      .append(score).append(toStringLabel7)
      .append(weight).append(toStringLabel4)
      .append(color).append(toStringLabel22)
      .append(size).append(toStringLabel9)
      .append(label).append(toStringLabel11)
      .append(category)
      .append(')')
      .toString()

  /**
   * Holds the toString prefix, the separators and the per-field name strings. The init block fills
   * all of them through initStrings.
   */
  companion object {
    // Separator written after score.
    private lateinit var toStringLabel7: String

    // Separator written after parentId.
    private lateinit var toStringLabel15: String

    private lateinit var cityParamName: String

    private lateinit var departmentParamName: String

    private lateinit var notesParamName: String

    private lateinit var emailParamName: String

    private lateinit var sizeParamName: String

    private lateinit var rankParamName: String

    // Separator written after email.
    private lateinit var toStringLabel23: String

    // Separator written after label.
    private lateinit var toStringLabel11: String

    private lateinit var regionParamName: String

    // Separator written after weight.
    private lateinit var toStringLabel4: String

    // Separator written after city.
    private lateinit var toStringLabel10: String

    private lateinit var scoreParamName: String

    private lateinit var websiteParamName: String

    private lateinit var labelParamName: String

    private lateinit var categoryParamName: String

    // Separator written after country.
    private lateinit var toStringLabel6: String

    // Separator written after website.
    private lateinit var toStringLabel1: String

    // Separator written after updatedAt.
    private lateinit var toStringLabel19: String

    private lateinit var updatedAtParamName: String

    // Separator written after size.
    private lateinit var toStringLabel9: String

    private lateinit var nameParamName: String

    private lateinit var titleParamName: String

    private lateinit var addressParamName: String

    // Separator written after rank.
    private lateinit var toStringLabel8: String

    // Separator written after address.
    private lateinit var toStringLabel12: String

    // Separator written after name, the first field.
    private lateinit var toStringLabel5: String

    // Separator written after company.
    private lateinit var toStringLabel21: String

    private lateinit var postalCodeParamName: String

    private lateinit var ownerIdParamName: String

    private lateinit var parentIdParamName: String

    // Starts the toString output, before the name value.
    private lateinit var toStringPrefix: String

    // Separator written after postalCode.
    private lateinit var toStringLabel20: String

    // Separator written after ownerId.
    private lateinit var toStringLabel3: String

    private lateinit var weightParamName: String

    private lateinit var createdAtParamName: String

    private lateinit var colorParamName: String

    // Separator written after region.
    private lateinit var toStringLabel16: String

    private lateinit var phoneParamName: String

    // Separator written after notes.
    private lateinit var toStringLabel14: String

    private lateinit var countryParamName: String

    // Separator written after department.
    private lateinit var toStringLabel2: String

    private lateinit var companyParamName: String

    // Separator written after color.
    private lateinit var toStringLabel22: String

    // Separator written after phone.
    private lateinit var toStringLabel18: String

    // Separator written after title.
    private lateinit var toStringLabel13: String

    // Separator written after createdAt.
    private lateinit var toStringLabel17: String

    // Runs once when the companion is initialized, so every lateinit field below is assigned
    // before toString reads it. Otherwise that read would throw
    // UninitializedPropertyAccessException.
    init {
      initStrings(false)
    }

    // Decodes the string constants of this class.
    @JvmStatic
    public fun initStrings(swap: Boolean) {
      // With swap true, it recurses once with false and then assigns every field again, so the
      // later assignments overwrite the earlier ones.
      if (swap) initStrings(false)
      // Fields are assigned in declaration order, each from its own SchemaStrings.decrypt call.
      toStringLabel7 = SchemaStrings.decrypt("")
      toStringLabel15 = SchemaStrings.decrypt("")
      cityParamName = SchemaStrings.decrypt("")
      departmentParamName = SchemaStrings.decrypt("")
      notesParamName = SchemaStrings.decrypt("")
      emailParamName = SchemaStrings.decrypt("")
      sizeParamName = SchemaStrings.decrypt("")
      rankParamName = SchemaStrings.decrypt("")
      toStringLabel23 = SchemaStrings.decrypt("")
      toStringLabel11 = SchemaStrings.decrypt("")
      regionParamName = SchemaStrings.decrypt("")
      toStringLabel4 = SchemaStrings.decrypt("")
      toStringLabel10 = SchemaStrings.decrypt("")
      scoreParamName = SchemaStrings.decrypt("")
      websiteParamName = SchemaStrings.decrypt("")
      labelParamName = SchemaStrings.decrypt("")
      categoryParamName = SchemaStrings.decrypt("")
      toStringLabel6 = SchemaStrings.decrypt("")
      toStringLabel1 = SchemaStrings.decrypt("")
      toStringLabel19 = SchemaStrings.decrypt("")
      updatedAtParamName = SchemaStrings.decrypt("")
      toStringLabel9 = SchemaStrings.decrypt("")
      nameParamName = SchemaStrings.decrypt("")
      titleParamName = SchemaStrings.decrypt("")
      addressParamName = SchemaStrings.decrypt("")
      toStringLabel8 = SchemaStrings.decrypt("")
      toStringLabel12 = SchemaStrings.decrypt("")
      toStringLabel5 = SchemaStrings.decrypt("")
      toStringLabel21 = SchemaStrings.decrypt("")
      postalCodeParamName = SchemaStrings.decrypt("")
      ownerIdParamName = SchemaStrings.decrypt("")
      parentIdParamName = SchemaStrings.decrypt("")
      toStringPrefix = SchemaStrings.decrypt("")
      toStringLabel20 = SchemaStrings.decrypt("")
      toStringLabel3 = SchemaStrings.decrypt("")
      weightParamName = SchemaStrings.decrypt("")
      createdAtParamName = SchemaStrings.decrypt("")
      colorParamName = SchemaStrings.decrypt("")
      toStringLabel16 = SchemaStrings.decrypt("")
      phoneParamName = SchemaStrings.decrypt("")
      toStringLabel14 = SchemaStrings.decrypt("")
      countryParamName = SchemaStrings.decrypt("")
      toStringLabel2 = SchemaStrings.decrypt("")
      companyParamName = SchemaStrings.decrypt("")
      toStringLabel22 = SchemaStrings.decrypt("")
      toStringLabel18 = SchemaStrings.decrypt("")
      toStringLabel13 = SchemaStrings.decrypt("")
      toStringLabel17 = SchemaStrings.decrypt("")
    }
  }
}
