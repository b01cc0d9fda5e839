// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** Handler context of one delivered packet; enqueued work runs at once (in-process delivery). */
    public static class Context {
        private final PacketDistributor.PacketTarget target;
        private boolean packetHandled;

        public Context(PacketDistributor.PacketTarget target) {
            this.target = target;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        /** The target the packet was sent to. */
        public PacketDistributor.PacketTarget getTarget() {
            return target;
        }
    }
}
