/*
 * Implements RuntimeMXBean by calling getInputArguments reflectively on a wrapped object. The
 * nested holder resolves the java.lang.management method once, when the holder class is first
 * initialised, and keeps null if that lookup fails. getInputArguments then invokes that method on
 * target, or returns an empty list when no method was resolved.
 */
package management.compat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.internal.Classes;
import org.junit.internal.management.RuntimeMXBean;

public final class ReflectiveRuntimeMXBean implements RuntimeMXBean {
  /**
   * Expected to be a java.lang.management.RuntimeMXBean instance; any other type makes invoke
   * throw IllegalArgumentException, which yields an empty list.
   */
  public final Object target;

  public ReflectiveRuntimeMXBean(Object runtimeMXBean) {
    this.target = runtimeMXBean;
  }

  @Override
  public List getInputArguments() {
    if (RuntimeMXBeanMethodHolder.getInputArgumentsMethod() != null) {
      try {
        // A result that is not a List fails this cast and ends in the fallback below.
        return (List) RuntimeMXBeanMethodHolder.getInputArgumentsMethod().invoke(target);
      } catch (ClassCastException e) {
      } catch (IllegalAccessException e) {
      } catch (IllegalArgumentException e) {
      } catch (InvocationTargetException e) {
      }
    }
    // Any reflective failure falls back to no arguments
    return Collections.emptyList();
  }

  public abstract static class RuntimeMXBeanMethodHolder {

    public static final Method inputArgumentsMethod;

    static {
      Method method = null;
      try {
        // Resolving by name keeps the management API out of the compile-time dependencies of this
        // class.
        method = Classes.getClass("java.lang.management.RuntimeMXBean").getMethod("getInputArguments");
      } catch (ClassNotFoundException ignored) {
      } catch (NoSuchMethodException ignored) {
      } catch (SecurityException ignored) {
      }
      // Stays null on any lookup failure; getInputArguments checks for null before each use.
      inputArgumentsMethod = method;
    }

    public static Method getInputArgumentsMethod() {
      return inputArgumentsMethod;
    }
  }
}
