package com.talderen.salesdocket;

import crmserver.CrmServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The Robolectric runner of the app's tests: starts the CRM stand-in server (stubs/crm-server)
 * once per JVM, and leaves org.apache.http (httpclient, which WebHandler uses; android-all has a
 * few classes of that package too) and the server's own classes to the normal class path, so
 * that every test sees the one running server and its store.
 */
public class SalesDocketTestRunner extends RobolectricTestRunner {

    public SalesDocketTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        CrmServer.startOnce();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("crmserver.")
                .build();
    }
}
