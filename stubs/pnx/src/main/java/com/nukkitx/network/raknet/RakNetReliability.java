// Stand-in for the reliability enum of cn.powernukkitx.PowerNukkitX-Network:raknet.
package com.nukkitx.network.raknet;

/**
 * The real enum has more reliabilities than these two.
 */
public enum RakNetReliability {
    RELIABLE,
    RELIABLE_ORDERED
}
