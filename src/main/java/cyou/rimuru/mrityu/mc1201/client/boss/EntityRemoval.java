/*
 * Handles an erasure packet on the client. It records the erasure through ErasedEntities by entity
 * id and uuid. If the entity is present in the client level, it also calls Erasure.letGo on it.
 */
package cyou.rimuru.mrityu.mc1201.client.boss;

import cyou.rimuru.mrityu.mc1201.boss.ErasedEntities;
import cyou.rimuru.mrityu.mc1201.network.ErasurePacket;
import cyou.rimuru.rimulib.mc1201.erase.Erasure;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class EntityRemoval {
    private EntityRemoval() {
    }

    public static void handle(ErasurePacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        Entity target = mc.f_91073_.m_6815_(packet.entityId());
        // Runs before the null check, so the uuid is recorded even when the entity is not loaded.
        ErasedEntities.erase(target, packet.uuid(), mc.m_91090_());
        if (target == null) {
            return;
        }
        try {
            // RuntimeExceptions from letGo are swallowed, so a failure never escapes the packet
            // handler.
            Erasure.letGo(target);
        } catch (RuntimeException ignored) {
        }
    }
}
