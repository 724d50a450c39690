/*
 * Checks two framework rules directly, with no screen launched. First, UseCase.runUseCase returns
 * a thrown exception as ApiResult.Failure, keeping an AppException as it is and wrapping any other
 * exception as type OTHER with its message. Second, TaskRunner.executeWrapped hands a task's
 * success callback to the main looper's thread, even though the task itself runs elsewhere. The
 * use case is driven through runBlocking, using a Throwing subclass that throws whatever exception
 * it was given.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.contacts.ApiResult;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.TaskRunner;
import app.contacts.UseCase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The framework's rules that every screen's calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreFrameworkTest {

    @Test
    public void useCaseTurnsEveryExceptionIntoAFailureWithAnAppException() throws Exception {
        AppException own = new AppException(AppException.NO_NETWORK);
        assertSame(own, ((ApiResult.Failure) run(new Throwing(own))).getError());
        // An IllegalStateException is not an AppException, so the failure holds a new AppException
        // whose message is copied from it.
        AppException wrapped = ((ApiResult.Failure) run(new Throwing(new IllegalStateException("boom")))).getError();
        assertEquals(AppException.OTHER, wrapped.getErrorType());
        assertEquals("boom", wrapped.getErrorMessage());
    }

    @Test
    public void wrappedTaskReportsOnTheThreadThatStartedIt() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        TaskRunner.getInstance().executeWrapped(new BackgroundTask() {
            @Override
            protected void execute(BackgroundTask.TaskParams params) {
                getCallback().onSuccess(new BackgroundTask.TaskResult() { });
                ran.countDown();
            }
        }, null, new BackgroundTask.TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                deliveredOn.set(Thread.currentThread());
            }

            @Override
            public void onFailure(AppException exception) {
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The task's countdown only proves the task ran; the callback waits on the paused main
        // looper, and idling the looper is what runs onSuccess before the thread check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get());
    }

    /**
     * Calls the suspend runUseCase from Java by passing runBlocking's continuation straight
     * through; the raw Continuation cast bridges the generic types.
     */
    private static Object run(UseCase<Object, Object> useCase) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.runUseCase(null, (Continuation) continuation));
    }

    private static final class Throwing extends UseCase<Object, Object> {
        private final Exception exception;

        Throwing(Exception exception) {
            // The unconfined dispatcher runs perform on the calling thread, so runBlocking needs
            // no other thread to finish.
            super(kotlinx.coroutines.Dispatchers.getUnconfined());
            this.exception = exception;
        }

        @Override
        protected Object perform(Object input, Continuation<? super Object> continuation) {
            return Throwing.<RuntimeException>raise(exception);
        }

        @SuppressWarnings("unchecked")
        private static <E extends Exception> Object raise(Exception e) throws E {
            throw (E) e;
        }
    }
}
