package cyou.rimuru.mrityu.mc1201.boss;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

/** A boss on the client: its own entity in the level, moved by sync packets. */
public abstract class Illl {
    /** Ticks over which an update that does not snap glides to its position. */
    private static final int GLIDE_TICKS = 3;

    private final ClientLevel do_;
    private final Entity if_;
    /** Where the entity goes: x, y, z and yaw. */
    private double[] for_;
    /** Ticks left to glide there. */
    private int try_;

    protected Illl(ClientLevel level, UUID uuid, int id) {
        this.do_ = level;
        this.if_ = new Entity(level, id, uuid);
        level.addEntity(this.if_);
    }

    public int true_() {
        return if_.id;
    }

    public ClientLevel do__8() {
        return do_;
    }

    /** The boss type, as sync packets name it. */
    public abstract int do__3();

    /** Reads the boss's payload. */
    public abstract void new__3(FriendlyByteBuf buf);

    public void do__18(double x, double y, double z, float yaw, boolean snap, boolean reinit) {
        for_ = new double[]{x, y, z, yaw};
        try_ = GLIDE_TICKS;
        if (snap || reinit) {
            try_ = 1;
            char__2();
        }
    }

    /** One client tick: the entity glides a step towards where it goes. */
    public void char__2() {
        if (try_ > 0) {
            if_.x += (for_[0] - if_.x) / try_;
            if_.y += (for_[1] - if_.y) / try_;
            if_.z += (for_[2] - if_.z) / try_;
            if_.yaw += (float) ((for_[3] - if_.yaw) / try_);
            try_--;
        }
    }

    public void else_() {
        do_.removeEntity(if_.id);
    }
}
