package com.ixsalin.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Stands in for the device's GPU/EGL on the test side: takes the EGL classes into Robolectric's
 * sandbox, so that their natives are no-ops and ShadowEGLImpl answers for them.
 */
public class GdxTestRunner extends RobolectricTestRunner {

    public GdxTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The default config is copied, and the EGL packages are added to it.
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("javax.microedition.khronos.")
                .addInstrumentedPackage("com.google.android.gles_jni.");
        // This is rebuilt by hand to override shouldAcquire: the sandbox must load the khronos
        // classes itself for them to be instrumented.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire,
                b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name);
            }
        };
    }
}
