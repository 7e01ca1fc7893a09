// Stand-in for the decompressor of cn.powernukkitx:libdeflate-java: a type the server names; unused while Libdeflate is not available.
package cn.powernukkitx.libdeflate;

public class LibdeflateDecompressor {
}
