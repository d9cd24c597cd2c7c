package cyou.rimuru.mrityu.mc1201.Il1lI;

import java.util.UUID;

/** Erasure packet: the erased entity's id and UUID. */
public record I1l1l(int do__3, UUID do__4) {
}
