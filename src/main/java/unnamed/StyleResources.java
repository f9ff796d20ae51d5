/*
 * Declares two int handles, main 0x7f0c0000 and splash 0x7f0c0001; splash differs from
 * DrawableResources.splash.
 */
package unnamed;

public final class StyleResources {
    public static final int main = 0x7f0c0000;
    public static final int splash = 0x7f0c0001;
}
