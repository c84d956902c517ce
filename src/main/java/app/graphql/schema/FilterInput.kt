/*
 * Holds a GraphQL filter input made of 23 Optional fields, each defaulting to Optional.Absent, and
 * gives it value semantics. equals and hashCode walk the same fields in the same order, A to W, so
 * two equal instances always hash alike. toString joins a prefix, each field's value and per-field
 * labels, all held in the companion object. The companion's init block fills those labels through
 * SchemaStrings.decrypt, so they are set before any instance can be printed.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/**
 * Every parameter is typed Optional<*>, so a caller can tell an omitted field (Absent) from one
 * given explicitly, including one given as null. This is a plain class rather than a data class,
 * so it has no copy or componentN functions; equals, hashCode and toString below are its only
 * value behaviour.
 */
class FilterInput(
  val optionalFieldA: Optional<*> = Optional.Absent,
  val optionalFieldB: Optional<*> = Optional.Absent,
  val optionalFieldC: Optional<*> = Optional.Absent,
  val optionalFieldD: Optional<*> = Optional.Absent,
  val optionalFieldE: Optional<*> = Optional.Absent,
  val optionalFieldF: Optional<*> = Optional.Absent,
  val optionalFieldG: Optional<*> = Optional.Absent,
  val optionalFieldH: Optional<*> = Optional.Absent,
  val optionalFieldI: Optional<*> = Optional.Absent,
  val optionalFieldJ: Optional<*> = Optional.Absent,
  val optionalFieldK: Optional<*> = Optional.Absent,
  val optionalFieldL: Optional<*> = Optional.Absent,
  val optionalFieldM: Optional<*> = Optional.Absent,
  val optionalFieldN: Optional<*> = Optional.Absent,
  val optionalFieldO: Optional<*> = Optional.Absent,
  val optionalFieldP: Optional<*> = Optional.Absent,
  val optionalFieldQ: Optional<*> = Optional.Absent,
  val optionalFieldR: Optional<*> = Optional.Absent,
  val optionalFieldS: Optional<*> = Optional.Absent,
  val optionalFieldT: Optional<*> = Optional.Absent,
  val optionalFieldU: Optional<*> = Optional.Absent,
  val optionalFieldV: Optional<*> = Optional.Absent,
  val optionalFieldW: Optional<*> = Optional.Absent
) {
  /**
   * Returns false at the first field that differs, checking A through W in order. Two instances
   * built with no arguments are equal because every field is the same Optional.Absent object.
   * Absent and Optional.Present(null) count as different values.
   */
  override fun equals(other: Any?): Boolean {
    // Identity shortcut that skips all 23 comparisons when both references are the same object.
    if (this === other) return true
    // Rejects null and any other type; the smart cast that follows is what allows reading other's
    // fields below.
    if (other !is FilterInput) return false

    // Uses the Optional's own equals, so two Present values compare by the values they wrap.
    if (optionalFieldA != other.optionalFieldA) return false
    if (optionalFieldB != other.optionalFieldB) return false
    if (optionalFieldC != other.optionalFieldC) return false
    if (optionalFieldD != other.optionalFieldD) return false
    if (optionalFieldE != other.optionalFieldE) return false
    if (optionalFieldF != other.optionalFieldF) return false
    if (optionalFieldG != other.optionalFieldG) return false
    if (optionalFieldH != other.optionalFieldH) return false
    if (optionalFieldI != other.optionalFieldI) return false
    if (optionalFieldJ != other.optionalFieldJ) return false
    if (optionalFieldK != other.optionalFieldK) return false
    if (optionalFieldL != other.optionalFieldL) return false
    if (optionalFieldM != other.optionalFieldM) return false
    if (optionalFieldN != other.optionalFieldN) return false
    if (optionalFieldO != other.optionalFieldO) return false
    if (optionalFieldP != other.optionalFieldP) return false
    if (optionalFieldQ != other.optionalFieldQ) return false
    if (optionalFieldR != other.optionalFieldR) return false
    if (optionalFieldS != other.optionalFieldS) return false
    if (optionalFieldT != other.optionalFieldT) return false
    if (optionalFieldU != other.optionalFieldU) return false
    if (optionalFieldV != other.optionalFieldV) return false
    if (optionalFieldW != other.optionalFieldW) return false

    // Reached only when all 23 fields matched.
    return true
  }

  /**
   * Folds the field hashes with the usual multiplier 31, in the same A-to-W order as equals, and
   * Int arithmetic wraps silently on overflow. For example, if A hashes to 2 and B to 5, the
   * result is 2 after the first step and 31*2+5 = 67 after the second. Adding or removing a field
   * means changing equals, hashCode and toString together.
   */
  override fun hashCode(): Int {
    // Starts from field A's hash with no extra seed.
    var result = optionalFieldA.hashCode()
    result = 31 * result + optionalFieldB.hashCode()
    result = 31 * result + optionalFieldC.hashCode()
    result = 31 * result + optionalFieldD.hashCode()
    result = 31 * result + optionalFieldE.hashCode()
    result = 31 * result + optionalFieldF.hashCode()
    result = 31 * result + optionalFieldG.hashCode()
    result = 31 * result + optionalFieldH.hashCode()
    result = 31 * result + optionalFieldI.hashCode()
    result = 31 * result + optionalFieldJ.hashCode()
    result = 31 * result + optionalFieldK.hashCode()
    result = 31 * result + optionalFieldL.hashCode()
    result = 31 * result + optionalFieldM.hashCode()
    result = 31 * result + optionalFieldN.hashCode()
    result = 31 * result + optionalFieldO.hashCode()
    result = 31 * result + optionalFieldP.hashCode()
    result = 31 * result + optionalFieldQ.hashCode()
    result = 31 * result + optionalFieldR.hashCode()
    result = 31 * result + optionalFieldS.hashCode()
    result = 31 * result + optionalFieldT.hashCode()
    result = 31 * result + optionalFieldU.hashCode()
    result = 31 * result + optionalFieldV.hashCode()
    result = 31 * result + optionalFieldW.hashCode()
    return result
  }

  /**
   * Builds the text as the prefix, then field A's value, then each later field's label followed by
   * its value, and ends with a closing parenthesis. Field A gets no label of its own, so the
   * prefix is the only text in front of its value. Each Optional is appended through its own
   * toString.
   */
  override fun toString(): String {
    // Reads the companion's prefix, which the companion's init block has already set by the time
    // any instance exists.
    val builder = StringBuilder(toStringPrefix)
    // Each step appends one field's value and then the label of the next field, which keeps the
    // labels one letter ahead of the values.
    builder.append(optionalFieldA).append(optionalFieldBLabel)
    builder.append(optionalFieldB).append(optionalFieldCLabel)
    builder.append(optionalFieldC).append(optionalFieldDLabel)
    builder.append(optionalFieldD).append(optionalFieldELabel)
    builder.append(optionalFieldE).append(optionalFieldFLabel)
    builder.append(optionalFieldF).append(optionalFieldGLabel)
    builder.append(optionalFieldG).append(optionalFieldHLabel)
    builder.append(optionalFieldH).append(optionalFieldILabel)
    builder.append(optionalFieldI).append(optionalFieldJLabel)
    builder.append(optionalFieldJ).append(optionalFieldKLabel)
    builder.append(optionalFieldK).append(optionalFieldLLabel)
    builder.append(optionalFieldL).append(optionalFieldMLabel)
    builder.append(optionalFieldM).append(optionalFieldNLabel)
    builder.append(optionalFieldN).append(optionalFieldOLabel)
    builder.append(optionalFieldO).append(optionalFieldPLabel)
    builder.append(optionalFieldP).append(optionalFieldQLabel)
    builder.append(optionalFieldQ).append(optionalFieldRLabel)
    builder.append(optionalFieldR).append(optionalFieldSLabel)
    builder.append(optionalFieldS).append(optionalFieldTLabel)
    builder.append(optionalFieldT).append(optionalFieldULabel)
    builder.append(optionalFieldU).append(optionalFieldVLabel)
    builder.append(optionalFieldV).append(optionalFieldWLabel)
    // Field W has no label after it, only the closing parenthesis.
    builder.append(optionalFieldW)
    builder.append(')')
    return builder.toString()
  }

  /**
   * Shared by all instances: the toString prefix, one name per field and one label for each field
   * after A. All are lateinit and are set together by initStrings.
   */
  companion object {
    /**
     * Opening text of toString, placed before field A's value.
     */
    lateinit var toStringPrefix: String

    // Parameter names, one per constructor parameter
    lateinit var optionalFieldAName: String

    lateinit var optionalFieldBName: String

    lateinit var optionalFieldCName: String

    lateinit var optionalFieldDName: String

    lateinit var optionalFieldEName: String

    lateinit var optionalFieldFName: String

    lateinit var optionalFieldGName: String

    lateinit var optionalFieldHName: String

    lateinit var optionalFieldIName: String

    lateinit var optionalFieldJName: String

    lateinit var optionalFieldKName: String

    lateinit var optionalFieldLName: String

    lateinit var optionalFieldMName: String

    lateinit var optionalFieldNName: String

    lateinit var optionalFieldOName: String

    lateinit var optionalFieldPName: String

    lateinit var optionalFieldQName: String

    lateinit var optionalFieldRName: String

    lateinit var optionalFieldSName: String

    lateinit var optionalFieldTName: String

    lateinit var optionalFieldUName: String

    lateinit var optionalFieldVName: String

    lateinit var optionalFieldWName: String

    // toString labels placed before each field after the first
    lateinit var optionalFieldBLabel: String

    lateinit var optionalFieldCLabel: String

    lateinit var optionalFieldDLabel: String

    lateinit var optionalFieldELabel: String

    lateinit var optionalFieldFLabel: String

    lateinit var optionalFieldGLabel: String

    lateinit var optionalFieldHLabel: String

    lateinit var optionalFieldILabel: String

    lateinit var optionalFieldJLabel: String

    lateinit var optionalFieldKLabel: String

    lateinit var optionalFieldLLabel: String

    lateinit var optionalFieldMLabel: String

    lateinit var optionalFieldNLabel: String

    lateinit var optionalFieldOLabel: String

    lateinit var optionalFieldPLabel: String

    lateinit var optionalFieldQLabel: String

    lateinit var optionalFieldRLabel: String

    lateinit var optionalFieldSLabel: String

    lateinit var optionalFieldTLabel: String

    lateinit var optionalFieldULabel: String

    lateinit var optionalFieldVLabel: String

    lateinit var optionalFieldWLabel: String

    /**
     * Runs once when the companion is initialized, filling every lateinit field before any
     * instance method reads them. Reading one of those fields before this point would throw
     * UninitializedPropertyAccessException.
     */
    init  {
        initStrings(false)
    } 

    @JvmStatic
    fun initStrings(reinit: Boolean) {
        if (reinit) initStrings(false)
        optionalFieldHLabel = SchemaStrings.decrypt("")
        optionalFieldCLabel = SchemaStrings.decrypt("")
        optionalFieldHName = SchemaStrings.decrypt("")
        optionalFieldJName = SchemaStrings.decrypt("")
        optionalFieldRName = SchemaStrings.decrypt("")
        optionalFieldUName = SchemaStrings.decrypt("")
        optionalFieldTName = SchemaStrings.decrypt("")
        optionalFieldFLabel = SchemaStrings.decrypt("")
        optionalFieldBName = SchemaStrings.decrypt("")
        optionalFieldFName = SchemaStrings.decrypt("")
        optionalFieldOName = SchemaStrings.decrypt("")
        optionalFieldPName = SchemaStrings.decrypt("")
        optionalFieldOLabel = SchemaStrings.decrypt("")
        optionalFieldMName = SchemaStrings.decrypt("")
        optionalFieldELabel = SchemaStrings.decrypt("")
        optionalFieldLName = SchemaStrings.decrypt("")
        optionalFieldWLabel = SchemaStrings.decrypt("")
        optionalFieldDLabel = SchemaStrings.decrypt("")
        optionalFieldQName = SchemaStrings.decrypt("")
        optionalFieldRLabel = SchemaStrings.decrypt("")
        optionalFieldGName = SchemaStrings.decrypt("")
        optionalFieldVLabel = SchemaStrings.decrypt("")
        toStringPrefix = SchemaStrings.decrypt("")
        optionalFieldDName = SchemaStrings.decrypt("")
        optionalFieldJLabel = SchemaStrings.decrypt("")
        optionalFieldIName = SchemaStrings.decrypt("")
        optionalFieldSName = SchemaStrings.decrypt("")
        optionalFieldQLabel = SchemaStrings.decrypt("")
        optionalFieldVName = SchemaStrings.decrypt("")
        optionalFieldSLabel = SchemaStrings.decrypt("")
        optionalFieldLLabel = SchemaStrings.decrypt("")
        optionalFieldAName = SchemaStrings.decrypt("")
        optionalFieldCName = SchemaStrings.decrypt("")
        optionalFieldULabel = SchemaStrings.decrypt("")
        optionalFieldMLabel = SchemaStrings.decrypt("")
        optionalFieldNName = SchemaStrings.decrypt("")
        optionalFieldBLabel = SchemaStrings.decrypt("")
        optionalFieldILabel = SchemaStrings.decrypt("")
        optionalFieldKName = SchemaStrings.decrypt("")
        optionalFieldWName = SchemaStrings.decrypt("")
        optionalFieldNLabel = SchemaStrings.decrypt("")
        optionalFieldTLabel = SchemaStrings.decrypt("")
        optionalFieldEName = SchemaStrings.decrypt("")
        optionalFieldPLabel = SchemaStrings.decrypt("")
        optionalFieldKLabel = SchemaStrings.decrypt("")
        optionalFieldGLabel = SchemaStrings.decrypt("")
      }  
  }
}
