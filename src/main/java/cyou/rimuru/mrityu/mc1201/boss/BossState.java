package cyou.rimuru.mrityu.mc1201.boss;

/** States of {@link StatefulBoss}. */
public enum BossState {
    do_,
    false_
}
