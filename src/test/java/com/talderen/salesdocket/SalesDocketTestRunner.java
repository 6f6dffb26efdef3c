package com.talderen.salesdocket;

import crmserver.CrmServer;
import crmserver.Store;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The Robolectric runner of the app's tests: starts the CRM stand-in server (stubs/crm-server)
 * once per JVM, and leaves org.apache.http (httpclient, which WebHandler uses; android-all has a
 * few classes of that package too) and the server's own classes to the normal class path, so
 * that every test sees the one running server and its store. Each test starts on the seeded
 * store, with the app's user space (SalesDocketUserSpace) signed out; after each test it lets the app's
 * AsyncTasks finish and runs the main looper, so that neither a reply nor a layout pass that a
 * test left behind lands in the next test.
 */
public class SalesDocketTestRunner extends RobolectricTestRunner {

    public SalesDocketTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs for every test class; the server itself is started only once per JVM.
        CrmServer.startOnce();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in these packages come from the normal class path, so the tests share one copy
        // of the server's statics (Store, the request log) with the running server instead of a
        // copy per sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("crmserver.")
                .build();
    }

    @Override
    protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> testClass) throws InitializationError {
        return new HelperTestRunner(testClass) {
            @Override
            protected Statement methodInvoker(FrameworkMethod method, Object test) {
                Statement body = super.methodInvoker(method, test);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        // Reset before each test, so each one starts from the seeded rows and an
                        // empty request log; tests count requests from here.
                        Store.get().reset();
                        CrmServer.clearRequestLog();
                        // the sandbox's own classes, through the test's class loader
                        ClassLoader sandbox = test.getClass().getClassLoader();
                        // the app's prefs singleton would carry the last test's user into this one's fresh app
                        Field userSpace = Class.forName("com.talderen.salesdocket.application.SalesDocketUserSpace", true, sandbox)
                                .getDeclaredField("__salesDocketUserSpace");
                        userSpace.setAccessible(true);
                        // Set on the sandbox's copy of the class; the runner's own copy of it is a
                        // different class.
                        userSpace.set(null, null);
                        body.evaluate();
                        // the test's requests end with it: one still running would reply during the next
                        // test's set-up, whose first run of the main looper comes before its ActivityThread
                        try {
                            // Loaded through the sandbox, so it waits on the same AsyncTask and
                            // looper the test used, not the runner's copies of them.
                            Class.forName("com.talderen.salesdocket.AppSession", true, sandbox).getMethod("settle").invoke(null);
                        } catch (InvocationTargetException e) {
                            // Unwrapped, so the report shows the real failure instead of the
                            // reflection wrapper.
                            throw e.getCause();
                        }
                    }
                };
            }
        };
    }
}
