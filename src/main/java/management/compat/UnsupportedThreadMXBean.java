/*
 * ThreadMXBean that reports thread CPU time as unsupported, so check isThreadCpuTimeSupported
 * before calling getThreadCpuTime, which throws.
 */
package management.compat;

import org.junit.internal.management.ThreadMXBean;

public final class UnsupportedThreadMXBean implements ThreadMXBean{

    @Override
    public long getThreadCpuTime(long threadId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isThreadCpuTimeSupported() {
        return false;
    }
}
