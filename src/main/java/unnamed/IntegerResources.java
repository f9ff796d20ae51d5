/*
 * Declares one int handle, 0x7f090000; it is a handle, not the version number itself.
 */
package unnamed;

public final class IntegerResources {
    public static final int google_play_services_version = 0x7f090000;
}
