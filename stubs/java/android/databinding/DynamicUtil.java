package android.databinding;

/**
 * Stand-in for the helper that the data binding compiler generates next to the bindings: unboxing
 * that gives the default value for null.
 */
public class DynamicUtil {
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
