// Stand-in for EasyCompressor's Strategies (com.github.Shouheng88:compressor); not served by any registry.
package me.shouheng.compress.strategy;

import me.shouheng.compress.strategy.compress.Compressor;

public class Strategies {

    public static Compressor compressor() {
        return new Compressor();
    }
}
