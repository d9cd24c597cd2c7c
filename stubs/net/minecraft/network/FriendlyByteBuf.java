// Stand-in for the game's packet buffer: its reads and release() are netty's.
// netty's WrappedByteBuf is not public, so it extends the public DuplicatedByteBuf wrapper.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
