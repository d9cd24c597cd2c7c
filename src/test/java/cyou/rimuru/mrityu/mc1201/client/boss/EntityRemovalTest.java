/*
 * Feeds ErasurePackets to EntityRemoval.handle. An entity the level holds should leave it, be
 * marked removed and have its UUID recorded in ErasedEntities. An id the level lacks should still
 * have its UUID recorded. When Minecraft reports a local server, nothing should be recorded.
 */
package cyou.rimuru.mrityu.mc1201.client.boss;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1201.boss.ErasedEntities;
import cyou.rimuru.mrityu.mc1201.network.ErasurePacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class EntityRemovalTest {
    private final Minecraft minecraft = new Minecraft();
    private final ClientLevel level = new ClientLevel();

    @Test
    void erasedEntityLeavesTheLevelAndIsRecorded() {
        minecraft.f_91073_ = level;
        Entity entity = new Entity(level, 5, UUID.randomUUID());
        level.addEntity(entity);
        EntityRemoval.handle(new ErasurePacket(5, entity.uuid));
        assertNull(level.m_6815_(5));
        assertTrue(entity.removed);
        assertTrue(ErasedEntities.uuids.contains(entity.uuid));

        UUID unknown = UUID.randomUUID();
        // Id 99 is not in the level, so only the UUID can be recorded.
        EntityRemoval.handle(new ErasurePacket(99, unknown));
        assertTrue(ErasedEntities.uuids.contains(unknown));
    }

    @Test
    void localServerHasRecordedItAlready() {
        minecraft.f_91073_ = level;
        minecraft.localServer = true;
        // ErasedEntities.uuids is static and shared across tests, so a fresh random UUID keeps
        // earlier entries from making the check pass.
        UUID id = UUID.randomUUID();
        EntityRemoval.handle(new ErasurePacket(99, id));
        assertFalse(ErasedEntities.uuids.contains(id));
    }
}
