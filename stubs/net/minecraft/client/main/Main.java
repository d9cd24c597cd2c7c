// Stand-in for the game and its server: a short session that hands the mod's client code its
// packets and ticks, as the server, Forge's network and the client tick would.
package net.minecraft.client.main;

import cyou.rimuru.mrityu.mc1201.boss.BossState;
import cyou.rimuru.mrityu.mc1201.boss.ClientBoss;
import cyou.rimuru.mrityu.mc1201.boss.ErasedEntities;
import cyou.rimuru.mrityu.mc1201.boss.StatefulBoss;
import cyou.rimuru.mrityu.mc1201.client.boss.BossTracker;
import cyou.rimuru.mrityu.mc1201.client.boss.EntityRemoval;
import cyou.rimuru.mrityu.mc1201.network.BossSyncPacket;
import cyou.rimuru.mrityu.mc1201.network.ErasurePacket;

import java.nio.ByteBuffer;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public final class Main {
    private static final Minecraft minecraft = new Minecraft();
    private static final ClientLevel level = new ClientLevel();

    private Main() {
    }

    /**
     * This stub ignores args and runs a fixed session of sync and erasure packets and ticks. The
     * game's own Main reads launch options from args and starts the client.
     */
    public static void main(String[] args) {
        minecraft.f_91073_ = level;
        Entity erased = new Entity(level, 1, UUID.randomUUID());
        level.addEntity(erased);
        level.addEntity(new Entity(level, 2, UUID.randomUUID()));
        show("a level with two ordinary entities");

        UUID boss = UUID.randomUUID();
        BossTracker.handle(sync(0, 10, 0, boss, 0, 64, 0, BossState.do_, 0));
        show("boss 10 spawns at 0 64 0");
        BossTracker.handle(sync(1, 10, 0, boss, 9, 64, 0, BossState.do_, 0));
        for (int tick = 1; tick <= 3; tick++) {
            tick(1);
            show("boss 10 glides to 9 64 0, tick " + tick);
        }
        BossTracker.handle(sync(2, 10, 0, boss, 20, 70, 5, BossState.do_, 0));
        show("boss 10 snaps to 20 70 5");
        BossTracker.handle(sync(1, 10, 0, boss, 20, 70, 5, BossState.false_, level.m_46467_()));
        show("boss 10 changes its state");
        BossTracker.handle(sync(0, 11, 7, UUID.randomUUID(), 0, 64, 0, BossState.do_, 0));
        show("a packet of unknown boss type 7 for id 11");
        BossTracker.handle(sync(0, 12, 0, UUID.randomUUID(), 5, 64, 5, BossState.do_, 0));
        show("boss 12 spawns");
        BossTracker.handle(sync(3, 12, 0, null, 0, 0, 0, BossState.do_, 0));
        show("boss 12 is removed");
        EntityRemoval.handle(new ErasurePacket(erased.id, erased.uuid));
        EntityRemoval.handle(new ErasurePacket(99, UUID.randomUUID()));
        show("entity 1 and id 99, which this client does not hold, are erased; recorded erasures: "
                + ErasedEntities.uuids.size());
        tick(101);
        show("101 ticks without updates");
    }

    private static BossSyncPacket sync(int action, int id, int type, UUID uuid, double x, double y, double z,
            BossState state, long since) {
        byte[] payload = ByteBuffer.allocate(9).put((byte) state.ordinal()).putLong(since).array();
        return new BossSyncPacket(action, id, type, uuid, x, y, z, 0.0F, payload);
    }

    private static void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.gameTime++;
            BossTracker.tick(minecraft);
        }
    }

    private static void show(String step) {
        System.out.println("== " + step + " (game time " + level.m_46467_() + ")");
        for (ClientBoss boss : BossTracker.getBosses()) {
            Entity entity = level.m_6815_(boss.entityId());
            System.out.printf("  boss %d, type %d, at %.2f %.2f %.2f, state %s%n", boss.entityId(), boss.type(),
                    entity.x, entity.y, entity.z, ((StatefulBoss) boss).state());
        }
        StringBuilder held = new StringBuilder("  level holds entities:");
        for (Entity entity : level.entities()) {
            held.append(' ').append(entity.id);
        }
        System.out.println(held);
    }
}
