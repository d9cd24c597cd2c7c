/*
 * Keeps client-side boss objects keyed by entity id. handle creates, updates or removes them from
 * sync packets, and tick advances them and drops any that stop receiving updates. lastSeenTicks
 * shares keys with bosses and stores the tickCount of each boss's last packet. Both maps are bound
 * to one ClientLevel, and a level change clears them.
 */
package cyou.rimuru.mrityu.mc1201.client.boss;

import cyou.rimuru.mrityu.mc1201.boss.ClientBoss;
import cyou.rimuru.mrityu.mc1201.boss.StatefulBoss;
import cyou.rimuru.mrityu.mc1201.network.BossSyncPacket;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Client-side registry of bosses, created and updated from network packets
 * and evicted once their updates stop arriving.
 */
public final class BossTracker {
    /** Drops a boss after this many ticks without an update. */
    private static final int MAX_IDLE_TICKS = 100;

    private static final Int2ObjectLinkedOpenHashMap<ClientBoss> bosses = new Int2ObjectLinkedOpenHashMap<>();
    private static final Int2IntOpenHashMap lastSeenTicks = new Int2IntOpenHashMap();

    /** Level the registry is bound to; a change triggers a full reset. */
    private static ClientLevel level;

    /** Counts unpaused calls to {@link #tick}, used to measure how long a boss went without updates. */
    private static int tickCount;

    private BossTracker() {
    }

    public static void handle(BossSyncPacket packet) {
        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        if (clientLevel == null) {
            return;
        }
        ensureLevel(clientLevel);

        // Action 3 removes the boss; the removal is silent when the id is unknown.
        if (packet.action() == 3) {
            ClientBoss removed = bosses.remove(packet.entityId());
            lastSeenTicks.remove(packet.entityId());
            if (removed != null) {
                removed.remove();
            }
            return;
        }

        ClientBoss boss = bosses.get(packet.entityId());
        // Reinitialisation is forced for a new boss, a changed type, or action 0.
        boolean reinit = boss == null
                || boss.type() != packet.type()
                || packet.action() == 0;

        if (boss == null || boss.type() != packet.type()) {
            // An unknown type makes create return null, and the packet is dropped with the map
            // left as it was.
            boss = create(clientLevel, packet);
            if (boss == null) {
                return;
            }
            bosses.put(packet.entityId(), boss);
        }

        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(packet.payload()));
        try {
            // The buffer is released in finally even if reading the payload throws.
            boss.readPayload(buf);
        } finally {
            buf.release();
        }
        // The fifth argument is true only for action 2.
        boss.moveTo(
                packet.x(),
                packet.y(),
                packet.z(),
                packet.yaw(),
                packet.action() == 2,
                reinit
        );
        // Every accepted packet refreshes the idle clock.
        lastSeenTicks.put(packet.entityId(), tickCount);
    }

    private static ClientBoss create(ClientLevel level, BossSyncPacket packet) {
        switch (packet.type()) {
            case 0:
                return new StatefulBoss(level, packet.uuid(), packet.entityId());
            default:
                return null;
        }
    }

    /** Advances every boss and evicts those that stopped receiving updates. */
    public static void tick(Minecraft minecraft) {
        if (minecraft.f_91073_ == null) {
            reset();
            return;
        }
        ensureLevel(minecraft.f_91073_);
        // A paused game returns before counting, so pause time does not count toward eviction.
        if (minecraft.m_91104_()) {
            return;
        }
        tickCount++;

        // Iterates a copy because bosses are removed inside the loop.
        for (ClientBoss boss : List.copyOf(bosses.values())) {
            boss.tick();
            // A boss missing from lastSeenTicks gets a difference of 0 and is never evicted. One
            // last seen at 200 is removed when tickCount reaches 301.
            if (tickCount - lastSeenTicks.getOrDefault(boss.entityId(), tickCount) > MAX_IDLE_TICKS) {
                bosses.remove(boss.entityId());
                lastSeenTicks.remove(boss.entityId());
                boss.remove();
            }
        }
    }

    private static void ensureLevel(ClientLevel level) {
        if (BossTracker.level != level) {
            reset();
            BossTracker.level = level;
        }
    }

    public static void reset() {
        for (ClientBoss boss : bosses.values()) {
            boss.remove();
        }
        bosses.clear();
        lastSeenTicks.clear();
        // Clearing level makes the next ensureLevel rebind without a second reset.
        level = null;
    }

    public static List<ClientBoss> getBosses() {
        // Returns a copy, so callers cannot change the registry through it.
        return new ArrayList<>(bosses.values());
    }

    public static ClientBoss getBoss(int entityId) {
        return bosses.get(entityId);
    }

    public static boolean hasBosses() {
        return !bosses.isEmpty();
    }
}
