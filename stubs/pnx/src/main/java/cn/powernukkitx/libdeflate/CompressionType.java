// Stand-in for the compression types of cn.powernukkitx:libdeflate-java.
package cn.powernukkitx.libdeflate;

public enum CompressionType {
    DEFLATE,
    ZLIB
}
