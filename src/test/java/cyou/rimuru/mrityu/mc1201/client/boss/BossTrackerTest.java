/*
 * Drives BossTracker through sync packets and ticks, and checks the boss and its entity in the
 * client level. The tests expect spawns to add an entity and updates to glide over three ticks.
 * Snaps should jump at once, and removals should take the entity out. Unknown types should be
 * ignored. A level change or 101 unpaused ticks without updates should drop the boss, while paused
 * ticks neither move nor age it.
 */
package cyou.rimuru.mrityu.mc1201.client.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1201.boss.BossState;
import cyou.rimuru.mrityu.mc1201.boss.StatefulBoss;
import cyou.rimuru.mrityu.mc1201.network.BossSyncPacket;

import java.nio.ByteBuffer;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BossTrackerTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own Minecraft and level.
     */
    private final Minecraft minecraft = new Minecraft();
    private final ClientLevel level = new ClientLevel();

    @BeforeEach
    void enterLevel() {
        minecraft.f_91073_ = level;
    }

    /**
     * The payload is the state ordinal byte and the long 42, as StatefulBoss.readPayload reads
     * them. Every packet targets entity id 10 with a new random UUID.
     */
    private static BossSyncPacket sync(int action, int type, double x, BossState state) {
        byte[] payload = ByteBuffer.allocate(9).put((byte) state.ordinal()).putLong(42L).array();
        return new BossSyncPacket(action, 10, type, UUID.randomUUID(), x, 64.0, 0.0, 0.0F, payload);
    }

    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            BossTracker.tick(minecraft);
        }
    }

    @Test
    void spawnGlideSnapAndRemove() {
        BossTracker.handle(sync(0, 0, 3.0, BossState.false_));
        StatefulBoss boss = (StatefulBoss) BossTracker.getBoss(10);
        Entity entity = level.m_6815_(10);
        assertEquals(3.0, entity.x);
        assertEquals(BossState.false_, boss.state());
        assertEquals(42L, boss.stateStartTick());

        BossTracker.handle(sync(1, 0, 9.0, BossState.do_));
        // The state is taken from the update packet at once, before any tick.
        assertEquals(BossState.do_, boss.state());
        tick(1);
        // The glide splits the gap over the ticks left. From 3 to 9 over three ticks, it moves
        // (9-3)/3 to 5, then (9-5)/2 to 7, then (9-7)/1 to 9.
        assertEquals(5.0, entity.x, 1e-9);
        tick(2);
        assertEquals(9.0, entity.x, 1e-9);

        BossTracker.handle(sync(2, 0, 20.0, BossState.do_));
        // Action 2 moves the entity to 20 before any tick.
        assertEquals(20.0, entity.x);

        BossTracker.handle(sync(3, 0, 0.0, BossState.do_));
        assertFalse(BossTracker.hasBosses());
        assertNull(level.m_6815_(10));
    }

    @Test
    void unknownTypeIsIgnoredAndNewLevelResets() {
        BossTracker.handle(sync(0, 7, 0.0, BossState.do_));
        assertFalse(BossTracker.hasBosses());
        // An unknown type adds no tracked boss and no entity.
        assertTrue(level.entities().isEmpty());

        BossTracker.handle(sync(0, 0, 0.0, BossState.do_));
        minecraft.f_91073_ = new ClientLevel();
        tick(1);
        // One tick in a different level drops the boss, and its entity leaves the old level.
        assertFalse(BossTracker.hasBosses());
        assertNull(level.m_6815_(10));
    }

    @Test
    void idleBossIsEvictedAndPausedGameTicksNoBoss() {
        BossTracker.handle(sync(0, 0, 0.0, BossState.do_));
        tick(100);
        assertTrue(BossTracker.hasBosses());
        tick(1);
        // 100 idle ticks keep the boss; the 101st evicts it and its entity.
        assertFalse(BossTracker.hasBosses());
        assertNull(level.m_6815_(10));

        BossTracker.handle(sync(0, 0, 0.0, BossState.do_));
        BossTracker.handle(sync(1, 0, 9.0, BossState.do_));
        minecraft.paused = true;
        tick(101);
        // While paused, the entity stays at 0 despite the update to 9.
        assertEquals(0.0, level.m_6815_(10).x);
        minecraft.paused = false;
        tick(1);
        // 102 ticks have passed since the update, yet the boss stays, so paused ticks are not
        // counted towards the idle limit.
        assertTrue(BossTracker.hasBosses());
    }
}
