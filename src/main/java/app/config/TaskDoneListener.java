package app.config;

public final class TaskDoneListener<TResult> implements b.h.b.b.m.c<Boolean> {
    public static final TaskDoneListener instance = new TaskDoneListener<>();

    /**
     * Calls d() on the finished task and discards its result.
     */
    @Override
    public final void a(b.h.b.b.m.h_2<Boolean> it) {
        it.d();
    }
}
