package cyou.rimuru.mrityu.mc1201.boss.rig;

import java.util.Arrays;

/** A pose: three values a bone. */
public final class IIlI {
    public final double[] do_;

    public IIlI(int bones) {
        this.do_ = new double[bones * 3];
    }

    /** Zeroes the given bones. */
    public void do__2(int[] bones) {
        for (int bone : bones) {
            Arrays.fill(do_, bone * 3, bone * 3 + 3, 0.0);
        }
    }

    /** Each value of the given bones becomes value * keep + from's value * take. */
    public void do__3(IIlI from, int[] bones, double keep, double take) {
        for (int bone : bones) {
            for (int index = bone * 3; index < bone * 3 + 3; index++) {
                do_[index] = do_[index] * keep + from.do_[index] * take;
            }
        }
    }
}
