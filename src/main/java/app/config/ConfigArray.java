/*
 * Holds a JSON array's elements in order, as ConfigNode converts them, and prints them back as
 * JSON text; getNode throws IllegalStateException carrying the index when that element is not an
 * object.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

/** A JSON array: its elements in values. */
public final class ConfigArray {
    public final List<Object> values = new ArrayList<>();

    public Object get(int index) {
        return values.get(index);
    }

    public ConfigNode getNode(int index) {
        Object value = values.get(index);
        if (value instanceof ConfigNode) {
            return (ConfigNode) value;
        }
        throw new IllegalStateException(String.valueOf(index));
    }

    @Override
    public String toString() {
        // Each element goes through ConfigNode.write, so strings are quoted and a stored NULL
        // prints as null.
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                out.append(',');
            }
            ConfigNode.write(out, values.get(i));
        }
        return out.append(']').toString();
    }
}
