// Stand-in for cn.powernukkitx:libdeflate-java (native compression): never available, so the server uses Java's zlib.
package cn.powernukkitx.libdeflate;

public final class Libdeflate {
    private Libdeflate() {
    }

    /**
     * Always false here, so native compression is never used.
     */
    public static boolean isAvailable() {
        return false;
    }
}
