/*
 * Each test method gets Robolectric's usual instrumentation configuration, rebuilt as a Config
 * that also acquires javax.microedition classes but not the khronos ones. The nine constructor
 * arguments are read by reflection from the private fields of the configuration the parent runner
 * built. Everything else about class loading stays as the parent decided.
 */
package c2ma.android;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that also loads javax.microedition.* inside the sandbox. Robolectric never
 * loads "javax." classes there, so the J2ME layer would see the plain android-all classes and its own
 * copies of the app classes (another J2MEProxy.instance) instead of the sandboxed ones.
 */
public class J2meRunner extends RobolectricTestRunner {
    public J2meRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration c = super.createClassLoaderConfig(method);
        // The field names and their order must follow the InstrumentationConfiguration
        // constructor. A field that is renamed or missing makes get throw, so the test fails while
        // its class loader is being set up.
        return new Config(get(c, "classNameTranslations"), get(c, "interceptedMethods"), get(c, "instrumentedPackages"),
                get(c, "instrumentedClasses"), get(c, "classesToNotAcquire"), get(c, "packagesToNotAcquire"),
                get(c, "classesToNotInstrument"), get(c, "packagesToNotInstrument"), get(c, "classesToNotInstrumentRegex"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(InstrumentationConfiguration c, String name) {
        try {
            Field f = InstrumentationConfiguration.class.getDeclaredField(name);
            f.setAccessible(true);
            // The cast is unchecked, so a field of an unexpected type fails where Config's
            // constructor uses it, not here.
            return (T) f.get(c);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Config extends InstrumentationConfiguration {
        @SuppressWarnings({"rawtypes", "unchecked"})
        Config(Map m, Collection a, Collection b, Collection c, Collection d, Collection e, Collection f, Collection g, String r) {
            super(m, a, b, c, d, e, f, g, r);
        }

        @Override
        public boolean shouldAcquire(String name) {
            // Every other javax.microedition class is loaded inside the sandbox. Names under
            // javax.microedition.khronos fall through to the parent's rule, like any other name.
            return (name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos."))
                    || super.shouldAcquire(name);
        }
    }
}
