/*
 * Implements RuntimeMXBean so that getInputArguments reports no JVM input arguments, as an empty
 * list.
 */
package management.compat;

import java.util.Collections;
import java.util.List;

import org.junit.internal.management.RuntimeMXBean;

public class EmptyRuntimeMXBean implements RuntimeMXBean{

    @Override
    public List getInputArguments() {
        return Collections.emptyList();
    }
}
