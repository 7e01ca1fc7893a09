// Stand-in for the RakNet server of cn.powernukkitx.PowerNukkitX-Network:raknet, which the reachable registries don't serve.
// It opens no socket: the server starts, but no player can join.
package com.nukkitx.network.raknet;

import io.netty.buffer.ByteBuf;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public class RakNetServer {
    private final long guid = ThreadLocalRandom.current().nextLong();

    public RakNetServer(InetSocketAddress bindAddress, int bindThreads) {
    }

    public CompletableFuture<Void> bind() {
        return CompletableFuture.completedFuture(null);
    }

    public void setListener(RakNetServerListener listener) {
    }

    public void setProtocolVersion(int protocolVersion) {
    }

    public long getGuid() {
        return guid;
    }

    public void close() {
    }

    public void block(InetAddress address) {
    }

    public void block(InetAddress address, long timeout, TimeUnit timeUnit) {
    }

    public boolean unblock(InetAddress address) {
        return false;
    }

    public RakNetServerSession getSession(InetSocketAddress address) {
        return null;
    }

    public void send(InetSocketAddress address, ByteBuf buffer) {
        buffer.release();
    }
}
