package app.config;

public final class TaskDoneListener<TResult> implements com.google.android.gms.tasks.OnCompleteListener<Boolean> {
    public static final TaskDoneListener instance = new TaskDoneListener<>();

    /**
     * Calls isSuccessful() on the finished task and discards its result.
     */
    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<Boolean> it) {
        it.isSuccessful();
    }
}
