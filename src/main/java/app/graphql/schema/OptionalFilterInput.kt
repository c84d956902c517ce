/*
 * Holds forty-one optional input values (filterA to filterZ, then extraA to extraO), each
 * defaulting to Optional.Absent, and gives them value-based equals, hashCode and toString. equals
 * and hashCode work only on the instance properties. toString also reads label strings kept in the
 * companion object. Those labels are lateinit and are filled by initLabels, which the companion's
 * init block runs when the companion is first initialized, so they are set before any instance's
 * toString can read them. Every label comes from SchemaStrings.decrypt, and the companion holds
 * one label slot per property plus a prefix.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/**
 * Every constructor parameter has a default, so callers may pass any subset by name; an omitted
 * one stays Absent, which is a different state from passing Optional.Present(null).
 */
class OptionalFilterInput(
  val filterA: Optional<Any?> = Optional.Absent,
  val filterB: Optional<Any?> = Optional.Absent,
  val filterC: Optional<Any?> = Optional.Absent,
  val filterD: Optional<Any?> = Optional.Absent,
  val filterE: Optional<Any?> = Optional.Absent,
  val filterF: Optional<Any?> = Optional.Absent,
  val filterG: Optional<Any?> = Optional.Absent,
  val filterH: Optional<Any?> = Optional.Absent,
  val filterI: Optional<Any?> = Optional.Absent,
  val filterJ: Optional<Any?> = Optional.Absent,
  val filterK: Optional<Any?> = Optional.Absent,
  val filterL: Optional<Any?> = Optional.Absent,
  val filterM: Optional<Any?> = Optional.Absent,
  val filterN: Optional<Any?> = Optional.Absent,
  val filterO: Optional<Any?> = Optional.Absent,
  val filterP: Optional<Any?> = Optional.Absent,
  val filterQ: Optional<Any?> = Optional.Absent,
  val filterR: Optional<Any?> = Optional.Absent,
  val filterS: Optional<Any?> = Optional.Absent,
  val filterT: Optional<Any?> = Optional.Absent,
  val filterU: Optional<Any?> = Optional.Absent,
  val filterV: Optional<Any?> = Optional.Absent,
  val filterW: Optional<Any?> = Optional.Absent,
  val filterX: Optional<Any?> = Optional.Absent,
  val filterY: Optional<Any?> = Optional.Absent,
  val filterZ: Optional<Any?> = Optional.Absent,
  val extraA: Optional<Any?> = Optional.Absent,
  val extraB: Optional<Any?> = Optional.Absent,
  val extraC: Optional<Any?> = Optional.Absent,
  val extraD: Optional<Any?> = Optional.Absent,
  val extraE: Optional<Any?> = Optional.Absent,
  val extraF: Optional<Any?> = Optional.Absent,
  val extraG: Optional<Any?> = Optional.Absent,
  val extraH: Optional<Any?> = Optional.Absent,
  val extraI: Optional<Any?> = Optional.Absent,
  val extraJ: Optional<Any?> = Optional.Absent,
  val extraK: Optional<Any?> = Optional.Absent,
  val extraL: Optional<Any?> = Optional.Absent,
  val extraM: Optional<Any?> = Optional.Absent,
  val extraN: Optional<Any?> = Optional.Absent,
  val extraO: Optional<Any?> = Optional.Absent,
  ) {
  // Compares the 41 properties one pair at a time, in declaration order, and stops at the first
  // mismatch. It never reads the companion labels, so the result does not depend on initLabels.
  override fun equals(other: Any?): Boolean {
    // Identity short-cut: the same reference is always equal, so the field checks are skipped.
    if (this === other) return true
    // Rejects null and any other type; the smart cast after this check lets the lines below read
    // other's properties directly.
    if (other !is OptionalFilterInput) return false

    // Each check relies on Optional's own equality, so Absent and Present(null) count as
    // different, and two Present values match only when their wrapped values are equal. Example:
    // filterA = Absent here and Present(null) there makes this return false.
    if (this.filterA != other.filterA) return false
    if (this.filterB != other.filterB) return false
    if (this.filterC != other.filterC) return false
    if (this.filterD != other.filterD) return false
    if (this.filterE != other.filterE) return false
    if (this.filterF != other.filterF) return false
    if (this.filterG != other.filterG) return false
    if (this.filterH != other.filterH) return false
    if (this.filterI != other.filterI) return false
    if (this.filterJ != other.filterJ) return false
    if (this.filterK != other.filterK) return false
    if (this.filterL != other.filterL) return false
    if (this.filterM != other.filterM) return false
    if (this.filterN != other.filterN) return false
    if (this.filterO != other.filterO) return false
    if (this.filterP != other.filterP) return false
    if (this.filterQ != other.filterQ) return false
    if (this.filterR != other.filterR) return false
    if (this.filterS != other.filterS) return false
    if (this.filterT != other.filterT) return false
    if (this.filterU != other.filterU) return false
    if (this.filterV != other.filterV) return false
    if (this.filterW != other.filterW) return false
    if (this.filterX != other.filterX) return false
    if (this.filterY != other.filterY) return false
    if (this.filterZ != other.filterZ) return false
    if (this.extraA != other.extraA) return false
    if (this.extraB != other.extraB) return false
    if (this.extraC != other.extraC) return false
    if (this.extraD != other.extraD) return false
    if (this.extraE != other.extraE) return false
    if (this.extraF != other.extraF) return false
    if (this.extraG != other.extraG) return false
    if (this.extraH != other.extraH) return false
    if (this.extraI != other.extraI) return false
    if (this.extraJ != other.extraJ) return false
    if (this.extraK != other.extraK) return false
    if (this.extraL != other.extraL) return false
    if (this.extraM != other.extraM) return false
    if (this.extraN != other.extraN) return false
    // extraO is the last property, so passing this check means all 41 pairs matched.
    if (this.extraO != other.extraO) return false

    // Reached only when no pair differed, which keeps equals consistent with hashCode below, since
    // both use the same 41 properties.
    return true
  }

  // Folds the 41 property hashes in the same order equals checks them, so equal instances always
  // produce equal hashes.
  override fun hashCode(): Int {
    // Seeds the running value with filterA's hash rather than a constant, so filterA takes part
    // with the highest power of 31.
    var result = filterA.hashCode()
    // Each step multiplies by 31 and adds the next hash, so order matters. Example: if filterA
    // hashes to 1 and filterB to 2, the value here is 1 * 31 + 2 = 33, and swapping the two values
    // gives 2 * 31 + 1 = 63. Int arithmetic wraps on overflow without error.
    result = result * 31 + filterB.hashCode()
    result = result * 31 + filterC.hashCode()
    result = result * 31 + filterD.hashCode()
    result = result * 31 + filterE.hashCode()
    result = result * 31 + filterF.hashCode()
    result = result * 31 + filterG.hashCode()
    result = result * 31 + filterH.hashCode()
    result = result * 31 + filterI.hashCode()
    result = result * 31 + filterJ.hashCode()
    result = result * 31 + filterK.hashCode()
    result = result * 31 + filterL.hashCode()
    result = result * 31 + filterM.hashCode()
    result = result * 31 + filterN.hashCode()
    result = result * 31 + filterO.hashCode()
    result = result * 31 + filterP.hashCode()
    result = result * 31 + filterQ.hashCode()
    result = result * 31 + filterR.hashCode()
    result = result * 31 + filterS.hashCode()
    result = result * 31 + filterT.hashCode()
    result = result * 31 + filterU.hashCode()
    result = result * 31 + filterV.hashCode()
    result = result * 31 + filterW.hashCode()
    result = result * 31 + filterX.hashCode()
    result = result * 31 + filterY.hashCode()
    result = result * 31 + filterZ.hashCode()
    result = result * 31 + extraA.hashCode()
    result = result * 31 + extraB.hashCode()
    result = result * 31 + extraC.hashCode()
    result = result * 31 + extraD.hashCode()
    result = result * 31 + extraE.hashCode()
    result = result * 31 + extraF.hashCode()
    result = result * 31 + extraG.hashCode()
    result = result * 31 + extraH.hashCode()
    result = result * 31 + extraI.hashCode()
    result = result * 31 + extraJ.hashCode()
    result = result * 31 + extraK.hashCode()
    result = result * 31 + extraL.hashCode()
    result = result * 31 + extraM.hashCode()
    result = result * 31 + extraN.hashCode()
    result = result * 31 + extraO.hashCode()
    // The result is a plain Int fold over all 41 properties; the companion labels take no part, so
    // hashing works whatever initLabels assigned.
    return result
  }

  // Builds the text as the prefix, then each property preceded by its own label, then a closing
  // parenthesis. Each label is read from a companion lateinit field. Reading one that was never
  // assigned would throw UninitializedPropertyAccessException, so this depends on the companion's
  // init having finished.
  override fun toString(): String {
    // Starts the builder with the prefix label, so the output begins with whatever initLabels
    // stored there.
    val builder = StringBuilder(toStringPrefix)
    // filterA has no label of its own before it, because the prefix already stands in that place.
    builder.append(filterA)
    // From filterB on, each property follows its toStringBefore label. The label and the value are
    // appended in that order, so the label acts as the separator and the name in front of each
    // value.
    builder.append(toStringBeforeFilterB).append(filterB)
    builder.append(toStringBeforeFilterC).append(filterC)
    builder.append(toStringBeforeFilterD).append(filterD)
    builder.append(toStringBeforeFilterE).append(filterE)
    builder.append(toStringBeforeFilterF).append(filterF)
    builder.append(toStringBeforeFilterG).append(filterG)
    builder.append(toStringBeforeFilterH).append(filterH)
    builder.append(toStringBeforeFilterI).append(filterI)
    builder.append(toStringBeforeFilterJ).append(filterJ)
    builder.append(toStringBeforeFilterK).append(filterK)
    builder.append(toStringBeforeFilterL).append(filterL)
    builder.append(toStringBeforeFilterM).append(filterM)
    builder.append(toStringBeforeFilterN).append(filterN)
    builder.append(toStringBeforeFilterO).append(filterO)
    builder.append(toStringBeforeFilterP).append(filterP)
    builder.append(toStringBeforeFilterQ).append(filterQ)
    builder.append(toStringBeforeFilterR).append(filterR)
    builder.append(toStringBeforeFilterS).append(filterS)
    builder.append(toStringBeforeFilterT).append(filterT)
    builder.append(toStringBeforeFilterU).append(filterU)
    builder.append(toStringBeforeFilterV).append(filterV)
    builder.append(toStringBeforeFilterW).append(filterW)
    builder.append(toStringBeforeFilterX).append(filterX)
    builder.append(toStringBeforeFilterY).append(filterY)
    builder.append(toStringBeforeFilterZ).append(filterZ)
    builder.append(toStringBeforeExtraA).append(extraA)
    builder.append(toStringBeforeExtraB).append(extraB)
    builder.append(toStringBeforeExtraC).append(extraC)
    builder.append(toStringBeforeExtraD).append(extraD)
    builder.append(toStringBeforeExtraE).append(extraE)
    builder.append(toStringBeforeExtraF).append(extraF)
    builder.append(toStringBeforeExtraG).append(extraG)
    builder.append(toStringBeforeExtraH).append(extraH)
    builder.append(toStringBeforeExtraI).append(extraI)
    builder.append(toStringBeforeExtraJ).append(extraJ)
    builder.append(toStringBeforeExtraK).append(extraK)
    builder.append(toStringBeforeExtraL).append(extraL)
    builder.append(toStringBeforeExtraM).append(extraM)
    builder.append(toStringBeforeExtraN).append(extraN)
    builder.append(toStringBeforeExtraO).append(extraO)
    // Closes the text with a fixed parenthesis; this is the only literal text in the output, and
    // all the rest comes from labels and property values.
    builder.append(')')
    return builder.toString()
  }

  // Shared mutable label storage for every instance. Because the fields are vars, any later call
  // to initLabels or a direct assignment changes the text that every existing instance's toString
  // produces.
  companion object {
    /**
     * The fields ending in ParamName make one slot for each of the 41 properties. initLabels
     * assigns them, but none of the member functions shown here read them.
     */
    lateinit var filterBParamName: String

    lateinit var toStringBeforeFilterF: String

    lateinit var toStringBeforeFilterV: String

    lateinit var toStringBeforeExtraI: String

    lateinit var toStringBeforeFilterY: String

    lateinit var filterKParamName: String

    lateinit var filterWParamName: String

    lateinit var filterDParamName: String

    lateinit var toStringBeforeFilterQ: String

    lateinit var toStringBeforeFilterT: String

    lateinit var extraAParamName: String

    lateinit var extraJParamName: String

    lateinit var filterEParamName: String

    lateinit var extraHParamName: String

    lateinit var toStringBeforeExtraK: String

    lateinit var toStringBeforeFilterX: String

    lateinit var filterHParamName: String

    lateinit var filterZParamName: String

    lateinit var extraFParamName: String

    lateinit var extraLParamName: String

    lateinit var toStringBeforeExtraH: String

    lateinit var toStringBeforeExtraN: String

    lateinit var toStringBeforeFilterO: String

    lateinit var extraIParamName: String

    lateinit var filterAParamName: String

    lateinit var toStringBeforeFilterC: String

    lateinit var extraCParamName: String

    lateinit var toStringBeforeExtraA: String

    /**
     * Read first by toString; it is the only label with no property after it in this position,
     * since filterA comes straight after it.
     */
    lateinit var toStringPrefix: String

    lateinit var toStringBeforeFilterD: String

    lateinit var toStringBeforeFilterB: String

    lateinit var filterJParamName: String

    lateinit var filterUParamName: String

    lateinit var extraNParamName: String

    lateinit var filterNParamName: String

    lateinit var filterPParamName: String

    lateinit var filterRParamName: String

    lateinit var toStringBeforeFilterM: String

    lateinit var filterXParamName: String

    lateinit var filterIParamName: String

    lateinit var extraDParamName: String

    lateinit var filterQParamName: String

    lateinit var toStringBeforeFilterW: String

    lateinit var filterVParamName: String

    lateinit var filterCParamName: String

    lateinit var extraGParamName: String

    lateinit var toStringBeforeFilterK: String

    lateinit var toStringBeforeFilterR: String

    lateinit var toStringBeforeFilterS: String

    lateinit var toStringBeforeFilterP: String

    lateinit var toStringBeforeFilterI: String

    lateinit var toStringBeforeExtraL: String

    lateinit var toStringBeforeExtraO: String

    lateinit var filterSParamName: String

    lateinit var filterTParamName: String

    lateinit var toStringBeforeExtraJ: String

    lateinit var filterLParamName: String

    lateinit var filterYParamName: String

    lateinit var toStringBeforeFilterH: String

    lateinit var extraEParamName: String

    lateinit var extraMParamName: String

    lateinit var toStringBeforeFilterN: String

    lateinit var toStringBeforeExtraB: String

    lateinit var filterOParamName: String

    lateinit var toStringBeforeFilterJ: String

    lateinit var toStringBeforeExtraD: String

    lateinit var toStringBeforeFilterE: String

    lateinit var toStringBeforeExtraM: String

    lateinit var extraKParamName: String

    lateinit var toStringBeforeExtraE: String

    lateinit var extraOParamName: String

    lateinit var toStringBeforeExtraC: String

    lateinit var toStringBeforeExtraG: String

    lateinit var toStringBeforeFilterZ: String

    lateinit var filterMParamName: String

    lateinit var extraBParamName: String

    lateinit var toStringBeforeFilterU: String

    lateinit var toStringBeforeFilterL: String

    lateinit var filterFParamName: String

    lateinit var toStringBeforeExtraF: String

    lateinit var filterGParamName: String

    lateinit var toStringBeforeFilterG: String

    /**
     * Assigns every one of the 82 companion strings from SchemaStrings.decrypt, in the order they
     * are declared. With covariant = true it first calls itself with false, so every field is
     * assigned twice and the second pass's values stay. With false it does not recurse, so the
     * depth is at most one.
     */
    fun initLabels(covariant: Boolean) {
        // Only the true branch recurses. Passing false runs just the straight list of assignments
        // below.
        if(covariant) {
            initLabels(false) 
        }
// Each assignment stores whatever SchemaStrings.decrypt returns. If any call throws, the fields
// after it in this list keep their earlier state and may still be uninitialized.
filterBParamName = SchemaStrings.decrypt("")
toStringBeforeFilterF = SchemaStrings.decrypt("")
toStringBeforeFilterV = SchemaStrings.decrypt("")
toStringBeforeExtraI = SchemaStrings.decrypt("")
toStringBeforeFilterY = SchemaStrings.decrypt("")
filterKParamName = SchemaStrings.decrypt("")
filterWParamName = SchemaStrings.decrypt("")
filterDParamName = SchemaStrings.decrypt("")
toStringBeforeFilterQ = SchemaStrings.decrypt("")
toStringBeforeFilterT = SchemaStrings.decrypt("")
extraAParamName = SchemaStrings.decrypt("")
extraJParamName = SchemaStrings.decrypt("")
filterEParamName = SchemaStrings.decrypt("")
extraHParamName = SchemaStrings.decrypt("")
toStringBeforeExtraK = SchemaStrings.decrypt("")
toStringBeforeFilterX = SchemaStrings.decrypt("")
filterHParamName = SchemaStrings.decrypt("")
filterZParamName = SchemaStrings.decrypt("")
extraFParamName = SchemaStrings.decrypt("")
extraLParamName = SchemaStrings.decrypt("")
toStringBeforeExtraH = SchemaStrings.decrypt("")
toStringBeforeExtraN = SchemaStrings.decrypt("")
toStringBeforeFilterO = SchemaStrings.decrypt("")
extraIParamName = SchemaStrings.decrypt("")
filterAParamName = SchemaStrings.decrypt("")
toStringBeforeFilterC = SchemaStrings.decrypt("")
extraCParamName = SchemaStrings.decrypt("")
toStringBeforeExtraA = SchemaStrings.decrypt("")
// toStringPrefix is assigned partway through the list rather than first. That is harmless because
// nothing reads these fields until initLabels returns.
toStringPrefix = SchemaStrings.decrypt("")
toStringBeforeFilterD = SchemaStrings.decrypt("")
toStringBeforeFilterB = SchemaStrings.decrypt("")
filterJParamName = SchemaStrings.decrypt("")
filterUParamName = SchemaStrings.decrypt("")
extraNParamName = SchemaStrings.decrypt("")
filterNParamName = SchemaStrings.decrypt("")
filterPParamName = SchemaStrings.decrypt("")
filterRParamName = SchemaStrings.decrypt("")
toStringBeforeFilterM = SchemaStrings.decrypt("")
filterXParamName = SchemaStrings.decrypt("")
filterIParamName = SchemaStrings.decrypt("")
extraDParamName = SchemaStrings.decrypt("")
filterQParamName = SchemaStrings.decrypt("")
toStringBeforeFilterW = SchemaStrings.decrypt("")
filterVParamName = SchemaStrings.decrypt("")
filterCParamName = SchemaStrings.decrypt("")
extraGParamName = SchemaStrings.decrypt("")
toStringBeforeFilterK = SchemaStrings.decrypt("")
toStringBeforeFilterR = SchemaStrings.decrypt("")
toStringBeforeFilterS = SchemaStrings.decrypt("")
toStringBeforeFilterP = SchemaStrings.decrypt("")
toStringBeforeFilterI = SchemaStrings.decrypt("")
toStringBeforeExtraL = SchemaStrings.decrypt("")
toStringBeforeExtraO = SchemaStrings.decrypt("")
filterSParamName = SchemaStrings.decrypt("")
filterTParamName = SchemaStrings.decrypt("")
toStringBeforeExtraJ = SchemaStrings.decrypt("")
filterLParamName = SchemaStrings.decrypt("")
filterYParamName = SchemaStrings.decrypt("")
toStringBeforeFilterH = SchemaStrings.decrypt("")
extraEParamName = SchemaStrings.decrypt("")
extraMParamName = SchemaStrings.decrypt("")
toStringBeforeFilterN = SchemaStrings.decrypt("")
toStringBeforeExtraB = SchemaStrings.decrypt("")
filterOParamName = SchemaStrings.decrypt("")
toStringBeforeFilterJ = SchemaStrings.decrypt("")
toStringBeforeExtraD = SchemaStrings.decrypt("")
toStringBeforeFilterE = SchemaStrings.decrypt("")
toStringBeforeExtraM = SchemaStrings.decrypt("")
extraKParamName = SchemaStrings.decrypt("")
toStringBeforeExtraE = SchemaStrings.decrypt("")
extraOParamName = SchemaStrings.decrypt("")
toStringBeforeExtraC = SchemaStrings.decrypt("")
toStringBeforeExtraG = SchemaStrings.decrypt("")
toStringBeforeFilterZ = SchemaStrings.decrypt("")
filterMParamName = SchemaStrings.decrypt("")
extraBParamName = SchemaStrings.decrypt("")
toStringBeforeFilterU = SchemaStrings.decrypt("")
toStringBeforeFilterL = SchemaStrings.decrypt("")
filterFParamName = SchemaStrings.decrypt("")
toStringBeforeExtraF = SchemaStrings.decrypt("")
filterGParamName = SchemaStrings.decrypt("")
// toStringBeforeFilterG is the last label assigned; once this line runs, every lateinit field in
// the companion holds a value.
toStringBeforeFilterG = SchemaStrings.decrypt("")
}
    /**
     * Runs once when the companion is initialized. That happens before the first instance can be
     * created, so toString never sees unassigned labels unless a decrypt call here throws.
     */
    init { 
        initLabels(false)
    }
}
}
