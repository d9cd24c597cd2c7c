package cyou.rimuru.mrityu.mc1201.boss;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;

/** Boss type 0; its payload is its state and the tick at which that state began. */
public class II1l extends Illl {
    private lI1I new_ = lI1I.do_;
    private long long_;

    public II1l(ClientLevel level, UUID uuid, int id) {
        super(level, uuid, id);
    }

    @Override
    public int do__3() {
        return 0;
    }

    @Override
    public void new__3(FriendlyByteBuf buf) {
        new_ = lI1I.values()[buf.readByte()];
        long_ = buf.readLong();
    }

    public lI1I do__28() {
        return new_;
    }

    public long try__3() {
        return long_;
    }
}
