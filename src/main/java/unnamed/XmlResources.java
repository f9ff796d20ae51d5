/*
 * Declares one compile-time int handle, gtm_analytics, with the value 0x7f050000.
 */
package unnamed;

public final class XmlResources {
    public static final int gtm_analytics = 0x7f050000;
}
