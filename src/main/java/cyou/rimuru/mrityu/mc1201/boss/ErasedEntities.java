package cyou.rimuru.mrityu.mc1201.boss;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

/** The mod's record of erased entities. */
public final class ErasedEntities {
    public static final Set<UUID> uuids = ConcurrentHashMap.newKeySet();

    private ErasedEntities() {
    }

    /**
     * Records {@code id} as erased, except on a local server, whose integrated server in the
     * same game has recorded it already, and marks {@code target} removed when this client holds it.
     */
    public static void erase(Entity target, UUID id, boolean localServer) {
        if (!localServer) {
            uuids.add(id);
        }
        if (target != null) {
            target.removed = true;
        }
    }
}
