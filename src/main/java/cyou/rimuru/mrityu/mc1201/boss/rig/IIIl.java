package cyou.rimuru.mrityu.mc1201.boss.rig;

import java.util.Arrays;

/** A skeleton: its bone names in order. */
public final class IIIl {
    public final String[] do_;

    public IIIl(String... bones) {
        this.do_ = bones;
    }

    /** The index of the named bone, or -1 when the skeleton lacks it. */
    public int do__2(String bone) {
        return Arrays.asList(do_).indexOf(bone);
    }
}
