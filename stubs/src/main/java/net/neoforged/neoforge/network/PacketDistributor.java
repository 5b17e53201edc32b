// Stand-in for NeoForge's PacketDistributor: sends a payload to the server through its codec, as on a wire.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PacketDistributor {

    /** The payload types registered with playToServer, by id. */
    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();

    public record Registration<T>(String version, StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}

    public static void sendToServer(CustomPacketPayload payload) {
        Registration<?> registration = TO_SERVER.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        deliver(registration, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Registration<T> registration, CustomPacketPayload payload) {
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        Minecraft mc = Minecraft.getInstance();
        registration.handler().accept(received, new IPayloadContext() {
            public Player player() { return mc.player.server; }

            // Client and server share one thread here; the queue runs before the next console line.
            public void enqueueWork(Runnable task) { mc.execute(task); }
        });
    }
}
