package cyou.rimuru.mrityu.mc1201.boss;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

/** A boss on the client: its own entity in the level, moved by sync packets. */
public abstract class ClientBoss {
    /** Ticks over which an update that does not snap glides to its position. */
    private static final int GLIDE_TICKS = 3;

    private final ClientLevel level;
    private final Entity entity;
    /** Where the entity goes: x, y, z and yaw. */
    private double[] target;
    /** Ticks left to glide there. */
    private int glideTicksLeft;

    protected ClientBoss(ClientLevel level, UUID uuid, int id) {
        this.level = level;
        this.entity = new Entity(level, id, uuid);
        level.addEntity(this.entity);
    }

    public int entityId() {
        return entity.id;
    }

    public ClientLevel level() {
        return level;
    }

    /** The boss type, as sync packets name it. */
    public abstract int type();

    /** Reads the boss's payload. */
    public abstract void readPayload(FriendlyByteBuf buf);

    public void moveTo(double x, double y, double z, float yaw, boolean snap, boolean reinit) {
        target = new double[]{x, y, z, yaw};
        glideTicksLeft = GLIDE_TICKS;
        if (snap || reinit) {
            glideTicksLeft = 1;
            tick();
        }
    }

    /** One client tick: the entity glides a step towards where it goes. */
    public void tick() {
        if (glideTicksLeft > 0) {
            entity.x += (target[0] - entity.x) / glideTicksLeft;
            entity.y += (target[1] - entity.y) / glideTicksLeft;
            entity.z += (target[2] - entity.z) / glideTicksLeft;
            entity.yaw += (float) ((target[3] - entity.yaw) / glideTicksLeft);
            glideTicksLeft--;
        }
    }

    public void remove() {
        level.removeEntity(entity.id);
    }
}
