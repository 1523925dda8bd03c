/*
 * Stand-in for startup.core.init.Initializer, an SDK start-up hook that StartActivity calls by its
 * full name. Nothing else of it is known, so initialize does nothing.
 */
package startup.core.init;

import android.content.Context;

public final class Initializer {

    private Initializer() {
    }

    public static void initialize(Context context) {
    }
}
