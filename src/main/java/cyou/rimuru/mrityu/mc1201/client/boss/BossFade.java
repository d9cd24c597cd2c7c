/*
 * Replays a loaded animation clip on top of a boss's skinning pose while the boss is in the false_
 * state, fading the clip out over its last FADE_WIDTH ticks. render samples the clip at the ticks
 * elapsed since the state began, writes the sample into a shared scratch pose, and blends that
 * into the caller's pose. load reads the clip once per skeleton from a bundled resource and caches
 * the result. The resource path, entry key and log messages come from Linkage cells. Each cell
 * resolves its value once through a bootstrap method handle and keeps either the value or the
 * LinkageError.
 */
package cyou.rimuru.mrityu.mc1201.client.boss;

import cyou.rimuru.mrityu.mc1201.MrityuDemo;
import cyou.rimuru.mrityu.mc1201.boss.BossState;
import cyou.rimuru.mrityu.mc1201.boss.StatefulBoss;
import cyou.rimuru.mrityu.mc1201.boss.rig.Clip;
import cyou.rimuru.mrityu.mc1201.boss.rig.Pose;
import cyou.rimuru.mrityu.mc1201.boss.rig.Skeleton;

import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BossFade {
    /** Ticks at the end of the clip over which the blend is smooth-stepped. */
    private static final double FADE_WIDTH = 10.0;

    /**
     * Identity key of the clip cache; it is only read and written inside the synchronized load.
     */
    private static Skeleton currentSource;
    private static Clip currentData;
    /**
     * Reused between render calls to avoid allocating a pose per frame; render reads and replaces
     * it without locking.
     */
    private static Pose scratch;

    private BossFade() {
    }

    static void render(StatefulBoss boss, float partialTick, Pose skinning, Skeleton source) {
        // Any other state, or a missing skeleton, leaves the skinning pose untouched.
        if (boss.state() != BossState.false_ || source == null) {
            return;
        }

        Clip data = load(source);
        if (data == null) {
            return;
        }

        // Level time minus the state's start tick, plus the partial tick, gives a fractional clip
        // time; for example start 100, level time 112 and partialTick 0.5 give 12.5.
        double local = (double) (boss.level().m_46467_() - boss.stateStartTick()) + partialTick;
        // Outside [0, length) nothing is blended, so the clip plays only once, starting when the
        // state is entered.
        if (local < 0.0 || local >= data.length) {
            return;
        }

        // Smooth-step blend over the last FADE_WIDTH ticks of the clip.
        double begin = data.length - FADE_WIDTH;
        // Clamped 0..1 ramp. With a length of 40, begin is 30, so local 35 gives 0.5, and any
        // local up to 30 gives 0.
        double linear = Math.max(0.0, Math.min(1.0, (local - begin) / FADE_WIDTH));
        // Smooth-step 3t²-2t³: 0.5 maps to 0.5 and 0.2 maps to 0.104, so the fade starts and ends
        // with zero slope.
        double weight = linear * linear * (3.0 - 2.0 * linear);
        // out falls from 1 to 0 across the fade window; blend receives weight (1 - out) and out as
        // its two factors.
        double out = 1.0 - weight;

        // Rebuilt when its value count differs from skinning's; the constructor gets a third of
        // that count.
        if (scratch == null || scratch.values.length != skinning.values.length) {
            scratch = new Pose(skinning.values.length / 3);
        }
        int[] map = data.bones();
        // Only the clip's bone entries are cleared before the sample is added at full weight, so
        // scratch holds just this call's sample for those bones.
        scratch.clear(map);
        data.addTo(local, 1.0, scratch);
        skinning.blend(scratch, map, 1.0 - out, out);
    }

    /**
     * Synchronized so concurrent callers see one consistent source/clip pair.
     */
    private static synchronized Clip load(Skeleton source) {
        // Compares by reference, so only a different Skeleton instance causes a reload.
        if (currentSource == source) {
            return currentData;
        }
        // The source is recorded before reading. After a missing resource or a failed read, later
        // calls with the same skeleton get the cached null without retrying.
        currentSource = source;
        currentData = null;

        try (InputStream stream = BossFade.class.getResourceAsStream(resourcePath())) {
            if (stream == null) {
                MrityuDemo.LOGGER.warn(missingMessage());
                return null;
            }
            // get may yield null when the decoded entry is absent, which render treats as no clip.
            currentData = Clip.read(source, stream).get(entryKey());
        } catch (Exception e) {
            MrityuDemo.LOGGER.error(errorMessage(), e);
        }
        return currentData;
    }

    /** Decodes an encoded constant, keyed by the calling class and the given name. */
    private static Object decrypt(MethodHandles.Lookup lookup, String mutation, Class type,
            String encoded) {
        // The seed combines the lookup class's name hash, the name's hash and a fixed mask. The
        // same encoded text therefore decodes differently for each class and name.
        int state = lookup.lookupClass().getName().hashCode() * 31 + mutation.hashCode()
                ^ 0x84c35353;
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; index++) {
            // Each step advances the state by multiply-add with int overflow, then XORs the
            // state's upper 16 bits into the next char.
            state = state * 1103515245 + 12345;
            chars[index] ^= state >>> 16;
        }

        // A long needs at least four decoded chars and an int needs two, packed high to low; any
        // other type yields the interned decoded string.
        if (type == long.class) {
            return ((long) chars[0] << 48)
                    | ((long) chars[1] << 32)
                    | ((long) chars[2] << 16)
                    | (long) chars[3];
        }
        if (type == int.class) {
            return (chars[0] << 16) | chars[1];
        }
        return new String(chars).intern();
    }

    private static String resourcePath() {
        // Cell 0 is filled on first use. A LinkageError, including one thrown by bootstrapHandle,
        // is cached too, so every later call rethrows the same error instead of retrying.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                                ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The handle's type comes from bootstrapType, which matches decrypt's parameter
                // list.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BossFade.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError so they can be
                // cached and rethrown like linkage errors.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // (Lookup, String, Class, String) -> Object, the shape decrypt takes and returns.
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String missingMessage() {
        // Same lazy pattern as resourcePath, in cell 2.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                                ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String entryKey() {
        // Cell 3; its value selects the clip entry that load takes from the decoded resource.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                                ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String errorMessage() {
        // Cell 4; resolved only when load catches an exception.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class,
                                ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    /** Lazily resolved values, each cached once per cell together with any linkage error. */
    private static final class Linkage {
        /**
         * One slot per resolved value; indices 0 to 4 are used by the accessors above.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first stored result. A thread that loses a race gets the
         * winner's Linkage, so all callers see one value or one error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on every call, never a fresh one.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Accepts only a CallSite whose target type equals arguments[2]; other Errors pass through
         * unchanged, and any other Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first, otherwise
                // it fails before being invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for arguments[2]'s class converts the result to that class.
                // A mismatch fails and is rewrapped as BootstrapMethodError.
                return MethodHandles.identity((Class) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * An existing LinkageError cause is returned as is. Otherwise the subtype follows the
         * exception: IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or
         * IncompatibleClassChangeError for anything else.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The new error's cause is the original's cause when present, else the original
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable unchecked through the generic cast; the RuntimeException return
         * type lets a caller write throw pass(e).
         */
        @SuppressWarnings({"unchecked", "RedundantThrowsDeclaration"})
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
