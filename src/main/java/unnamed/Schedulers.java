/*
 * Creates the shared computation, single and IO schedulers once, in the static initializer, and
 * exposes them as constants. The initializer touches the computation and IO holder classes, so
 * those schedulers are built when Schedulers itself is first loaded. The single scheduler comes
 * from SingleCallable and is passed through ErrorPlugins.initSingle. A null or failing scheduler
 * aborts initialization of the class.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class Schedulers {

    public static final Scheduler SINGLE;

    public static final Scheduler COMPUTATION;

    public static final Scheduler IO;

    public static final class ComputationHolder {
        public static final Scheduler scheduler = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler scheduler = new IoScheduler();
    }

    public static final class TrampolineHolder {
        public static final Scheduler scheduler = new TrampolineScheduler();
    }

    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    /**
     * Its scheduler is created only when this class is first accessed, which happens through
     * SingleCallable.call.
     */
    public static final class SingleHolder {
        public static final Scheduler scheduler = new SingleScheduler();
    }

    static {

        try {
            ObjectHelper.requireNonNull(ComputationHolder.scheduler, "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            // Throwing from the static initializer makes class initialization fail, so no constant
            // is left unset.
            throw ExceptionHelper.wrapOrThrow(ex);
        }

        Scheduler computation;
        try {
            computation = ComputationHolder.scheduler;
            ObjectHelper.requireNonNull(computation, "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        COMPUTATION = computation;

        SingleCallable c = new SingleCallable();
        ObjectHelper.requireNonNull(c, "Scheduler Callable can't be null");
        SINGLE = ErrorPlugins.initSingle(c);

        SharedScheduler sharedScheduler = SharedScheduler.INSTANCE;

        Scheduler io;
        try {
            io = IoHolder.scheduler;
            ObjectHelper.requireNonNull(io, "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        IO = io;
    }

}
