/*
 * Declares one permission-name string constant, nested in a permission class.
 */
package android.support.annotations;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nhncorp.wooparoomountain.permission.C2D_MESSAGE";
    }
}
