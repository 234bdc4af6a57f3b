/*
 * Holds one shared static table of attribute resource ids. The class has no methods and no other
 * state.
 */
package app.attrs;

public final class AttrIds {
    // Attribute resource ids
    public static final int[] ids = {2130903442, 2130903443, 2130903444, 2130903609, 2130903610, 2130903642, 2130903643,
            2130903645, 2130903646, 2130903648, 2130903649, 2130903650, 2130903651, 2130903653, 2130903654, 2130903655,
            2130903656, 2130903657, 2130903665, 2130903669};
}
