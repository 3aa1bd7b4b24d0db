package unnamed;

import androidx.room.QueryInterceptorDatabase;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import de.quadato.common.network.controller.Request;
import de.quadato.common.network.controller.SynchronousControllerResult;
import de.quadato.iotapi.IoTController;

import java.util.List;

/**
 * Bundles several unrelated callbacks in one Runnable; the meaning of target, argument and extra
 * depends entirely on kind.
 */
public final class TaskRunnable implements Runnable {
    // Selects which of the bundled callbacks run() dispatches to.
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public TaskRunnable(Object target, Object argument, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object argument = this.argument;
        Object target = this.target;
        // Every branch casts its fields, so a kind paired with fields of the wrong types fails
        // with ClassCastException only when run() executes.
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase) target, (String) argument, (Object[]) extra);
                return;
            case 1:
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) target, (String) argument, (List) extra);
                return;
            case 2:
                ListenableFuture listenableFuture = (ListenableFuture) argument;
                Processor.c((Processor) this.target, listenableFuture, (WorkerWrapper) extra);
                return;
            case 3:
                SettableFuture settableFuture = (SettableFuture) target;
                WorkerUpdater.b(settableFuture, (WorkManagerImpl) argument, (WorkRequest) extra);
                return;
            // Any kind other than 0 to 3 falls through to the IoT request, so an unexpected kind
            // never gets rejected.
            default:
                IoTController.runSynchronousRequest((IoTController) target, (SynchronousControllerResult[]) argument, (Request) extra);
                return;
        }
    }
}
