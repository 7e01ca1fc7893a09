// Stand-in for a RakNet session of cn.powernukkitx.PowerNukkitX-Network:raknet: a type the server names; the stand-in server makes none.
package com.nukkitx.network.raknet;

public class RakNetServerSession {
}
