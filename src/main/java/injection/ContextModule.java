/*
 * Supplies the graph's SharedPreferences from the context given at construction.
 */
package injection;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides the application context and the app's preferences file.
 */
public class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public SharedPreferences provideSharedPreferences() {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
    }
}
