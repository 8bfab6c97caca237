package com.syvidex.sdk.wrapper.runtime;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test as in a new app process: a sandbox of its own, so that the X5 core, which inits
 * once a process, and the SDK singletons start fresh. The game-server stand-in stays shared.
 */
public class NewProcessRunner extends RobolectricTestRunner {
    public NewProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Naming a package after the test method makes each config, and so each sandbox, distinct;
        // gameserver stays with the parent loader, so all tests share one server.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("gameserver")
                .addInstrumentedPackage("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
