/*
 * Declares two int constants with consecutive values 0x7f0b0000 and 0x7f0b0001; they are ints, not
 * booleans.
 */
package unnamed;

public final class BoolResources {
    public static final int ga_autoActivityTracking = 0x7f0b0000;
    public static final int ga_reportUncaughtExceptions = 0x7f0b0001;
}
