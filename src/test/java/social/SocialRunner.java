package social;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import start.StartRunner;

/** StartRunner that also shares Gson with the host, so a test hands the backend stand-in its JSON state directly. */
public class SocialRunner extends StartRunner {
    public SocialRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
