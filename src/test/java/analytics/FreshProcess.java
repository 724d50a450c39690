package analytics;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a class loader of its own, so the app's process-wide state (the analytics SDK
 * starts once a process and binds itself to that process's application) is fresh in every test,
 * as each launch of the app on a device is a new process. Robolectric otherwise keeps static state
 * from one test to the next. The test's sandbox is shut down after it, as no other test uses it.
 */
public class FreshProcess extends RobolectricTestRunner {
    public FreshProcess(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("fresh." + method.getDeclaringClass().getSimpleName() + "." + method.getName())
                .build();
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        super.runChild(method, notifier);
        InstrumentationConfiguration config = createClassLoaderConfig(method);
        try {
            Field managerField = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
            managerField.setAccessible(true);
            SandboxManager manager = (SandboxManager) managerField.get(this);
            Field mapField = SandboxManager.class.getDeclaredField("sandboxesByKey");
            mapField.setAccessible(true);
            synchronized (manager) {
                Iterator<? extends Map.Entry<?, AndroidSandbox>> entries = ((Map<?, AndroidSandbox>) mapField.get(manager)).entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<?, AndroidSandbox> entry = entries.next();
                    Field keyConfig = entry.getKey().getClass().getDeclaredField("instrumentationConfiguration");
                    keyConfig.setAccessible(true);
                    if (config.equals(keyConfig.get(entry.getKey()))) {
                        entries.remove();
                        entry.getValue().shutdown();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
