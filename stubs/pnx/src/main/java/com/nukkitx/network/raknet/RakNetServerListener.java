// Stand-in for the listener interface of cn.powernukkitx.PowerNukkitX-Network:raknet; the server's RakNetInterface implements it.
package com.nukkitx.network.raknet;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;

public interface RakNetServerListener {
    boolean onConnectionRequest(InetSocketAddress address, InetSocketAddress realAddress);

    byte[] onQuery(InetSocketAddress address);

    void onSessionCreation(RakNetServerSession session);

    void onUnhandledDatagram(ChannelHandlerContext ctx, DatagramPacket packet);
}
