package cyou.rimuru.mrityu.mc1201.client.boss;

import cyou.rimuru.mrityu.mc1201.boss.II1l;
import cyou.rimuru.mrityu.mc1201.boss.Illl;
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

    private static final Int2ObjectLinkedOpenHashMap<Illl> bosses = new Int2ObjectLinkedOpenHashMap<>();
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

        if (packet.action() == 3) {
            Illl removed = bosses.remove(packet.entityId());
            lastSeenTicks.remove(packet.entityId());
            if (removed != null) {
                removed.else_();
            }
            return;
        }

        Illl boss = bosses.get(packet.entityId());
        boolean reinit = boss == null
                || boss.do__3() != packet.type()
                || packet.action() == 0;

        if (boss == null || boss.do__3() != packet.type()) {
            boss = create(clientLevel, packet);
            if (boss == null) {
                return;
            }
            bosses.put(packet.entityId(), boss);
        }

        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(packet.payload()));
        try {
            boss.new__3(buf);
        } finally {
            buf.release();
        }
        boss.do__18(
                packet.x(),
                packet.y(),
                packet.z(),
                packet.yaw(),
                packet.action() == 2,
                reinit
        );
        lastSeenTicks.put(packet.entityId(), tickCount);
    }

    private static Illl create(ClientLevel level, BossSyncPacket packet) {
        switch (packet.type()) {
            case 0:
                return new II1l(level, packet.uuid(), packet.entityId());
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
        if (minecraft.m_91104_()) {
            return;
        }
        tickCount++;

        for (Illl boss : List.copyOf(bosses.values())) {
            boss.char__2();
            if (tickCount - lastSeenTicks.getOrDefault(boss.true_(), tickCount) > MAX_IDLE_TICKS) {
                bosses.remove(boss.true_());
                lastSeenTicks.remove(boss.true_());
                boss.else_();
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
        for (Illl boss : bosses.values()) {
            boss.else_();
        }
        bosses.clear();
        lastSeenTicks.clear();
        level = null;
    }

    public static List<Illl> getBosses() {
        return new ArrayList<>(bosses.values());
    }

    public static Illl getBoss(int entityId) {
        return bosses.get(entityId);
    }

    public static boolean hasBosses() {
        return !bosses.isEmpty();
    }
}
