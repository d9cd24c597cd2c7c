/*
 * Client boss of type 0 whose payload is one byte giving the BossState ordinal, followed by an
 * eight-byte long start tick. readPayload overwrites both; the getters return the last values
 * read, or do_ and 0 before any payload.
 */
package cyou.rimuru.mrityu.mc1201.boss;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;

/** Boss type 0; its payload is its state and the tick at which that state began. */
public class StatefulBoss extends ClientBoss {
    private BossState state = BossState.do_;
    private long stateStartTick;

    public StatefulBoss(ClientLevel level, UUID uuid, int id) {
        super(level, uuid, id);
    }

    @Override
    public int type() {
        return 0;
    }

    @Override
    public void readPayload(FriendlyByteBuf buf) {
        // The byte is signed, so a negative value or one past the last ordinal throws
        // ArrayIndexOutOfBoundsException.
        state = BossState.values()[buf.readByte()];
        stateStartTick = buf.readLong();
    }

    public BossState state() {
        return state;
    }

    public long stateStartTick() {
        return stateStartTick;
    }
}
