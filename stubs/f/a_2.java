// Stand-in for the ad library's listener registry (f.a_2): the app registers for the results of
// showing an ad (a_3) and for ads that failed to load (b_2); the ad stand-ins tell them.
package f;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** Result of showing an ad: code 0 shown, any other code not shown. */
    public interface a_3 {
        void a(int code, String type);
    }

    /** An ad of this type could not be loaded. */
    public interface b_2 {
        void a(String type);
    }

    private static final List<a_3> showListeners = new ArrayList<>();
    private static final List<b_2> failListeners = new ArrayList<>();

    public static void a(a_3 listener) {
        showListeners.add(listener);
    }

    public static void a(b_2 listener) {
        failListeners.add(listener);
    }

    public static void b(a_3 listener) {
        showListeners.remove(listener);
    }

    public static void b(b_2 listener) {
        failListeners.remove(listener);
    }

    /** Tells the a_3 listeners that an ad of this type was shown (code 0) or not. */
    public static void c(int code, String type) {
        for (a_3 listener : new ArrayList<>(showListeners)) {
            listener.a(code, type);
        }
    }

    /** Tells the b_2 listeners that an ad of this type failed to load. */
    public static void d(String type) {
        for (b_2 listener : new ArrayList<>(failListeners)) {
            listener.a(type);
        }
    }
}
