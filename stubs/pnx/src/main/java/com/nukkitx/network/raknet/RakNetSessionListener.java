// Stand-in for the session listener interface of cn.powernukkitx.PowerNukkitX-Network:raknet: a type the server names.
package com.nukkitx.network.raknet;

public interface RakNetSessionListener {
}
