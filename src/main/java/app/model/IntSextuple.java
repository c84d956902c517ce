/*
 * Immutable value holding six ints. Two instances are equal when all six fields match. The hash
 * folds the fields in order, and toString places the values between static labels that the static
 * initializer sets once.
 */
package app.model;

import app.hash.HashCombiner;
import app.hash.JsonFormatter;

public final class IntSextuple {
    /**
     * This label and the five separators are set by initLabels and read only by toString.
     */
    static String headerLabel;
    static String secondSeparator;
    static String thirdSeparator;
    static String fourthSeparator;
    static String fifthSeparator;
    static String firstSeparator;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;
    public final int sixth;

    static {
        initLabels(false);
    }

    public IntSextuple(int first, int second, int third, int fourth, int fifth, int sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    public final int getThird() {
        return third;
    }

    public final int getFourth() {
        return fourth;
    }

    /**
     * Run with false from the static initializer; true only repeats the same six assignments.
     */
    public static void initLabels(boolean flag) {
        if (flag)
            initLabels(false);
        fourthSeparator = NestedAdapterC.decode("");
        headerLabel = NestedAdapterC.decode("");
        thirdSeparator = NestedAdapterC.decode("");
        fifthSeparator = NestedAdapterC.decode("");
        secondSeparator = NestedAdapterC.decode("");
        firstSeparator = NestedAdapterC.decode("");
    }

    public final int getFifth() {
        return fifth;
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof test also rejects null, and because the class is final, equality stays
        // symmetric.
        if (this == o)
            return true;
        if (!(o instanceof IntSextuple))
            return false;
        IntSextuple other = (IntSextuple) o;
        if (first != other.first)
            return false;
        if (second != other.second)
            return false;
        if (third != other.third)
            return false;
        if (fourth != other.fourth)
            return false;
        if (fifth != other.fifth)
            return false;
        return sixth == other.sixth;
    }

    public final int getSixth() {
        return sixth;
    }

    @Override
    public final int hashCode() {
        // The hash depends only on the six fields, so equal instances hash alike. first is
        // multiplied by 31, second through fifth are passed with the running value and multiplier
        // 31 to HashCombiner.combine, and sixth is added without a multiplier.
        int h = Integer.hashCode(first) * 31;
        int h1 = HashCombiner.combine(second, h, 31);
        int h2 = HashCombiner.combine(third, h1, 31);
        int h3 = HashCombiner.combine(fourth, h2, 31);
        int h4 = HashCombiner.combine(fifth, h3, 31);
        return Integer.hashCode(sixth) + h4;
    }

    @Override
    public final String toString() {
        // Alternates header, values and separators for the first five fields; sixth and the
        // closing ')' are handed separately to JsonFormatter.format.
        return JsonFormatter.format(new StringBuilder(headerLabel)
                .append(first).append(firstSeparator).append(second).append(secondSeparator)
                .append(third).append(thirdSeparator).append(fourth).append(fourthSeparator)
                .append(fifth).append(fifthSeparator),
                sixth, ')');
    }
}
