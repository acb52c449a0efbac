/*
 * Holds four public static long arrays, all declared empty, for shared use across the program.
 */
package app.tables;

public final class LongTables {
    /**
     * Each array has length zero, so indexing any of them throws ArrayIndexOutOfBoundsException.
     */
    public static final long[] primeValues = new long[] {
    };
    public static final long[] offsetValues = new long[] {
    };
    public static final long[] maskValues = new long[] {
    };
    public static final long[] shiftValues = new long[] {
    };
}
