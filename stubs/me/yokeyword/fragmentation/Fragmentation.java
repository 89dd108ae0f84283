// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry): the global
// settings, installed once at the app's start. The stack view (a floating debug view of the
// fragment stack) and debug checks are development aids this stand-in does not draw or run.
package me.yokeyword.fragmentation;

public class Fragmentation {
    private static volatile Fragmentation instance;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation();
            return instance;
        }
    }
}
