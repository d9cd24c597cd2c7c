// Stand-in for the erasure library: the level that holds the entity forgets it.
package cyou.rimuru.rimulib.mc1201.erase;

import net.minecraft.world.entity.Entity;

public final class Erasure {
    private Erasure() {
    }

    public static void letGo(Entity entity) {
        entity.level.removeEntity(entity.id);
    }
}
