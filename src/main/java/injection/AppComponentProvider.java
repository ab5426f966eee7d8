/*
 * Lets the application fill MainActivity's fields from its graph without knowing the concrete
 * component.
 */
package injection;

import com.quadevan.dev.MainActivity;

/**
 * The application's injection graph, as the application holds it.
 */
public interface AppComponentProvider {
    void inject(MainActivity activity);
}
