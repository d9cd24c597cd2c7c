package cyou.rimuru.mrityu.mc1201.boss;

/** States of {@link II1l}. */
public enum lI1I {
    do_,
    false_
}
