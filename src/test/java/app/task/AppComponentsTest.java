/*
 * Checks that AppComponents.getInstance builds one shared object graph. The static instance is
 * cleared first, so the build runs inside this test. Reflection over the public Component fields
 * then confirms that each component was initialised exactly once and that dependents hold the very
 * same dependency objects.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class AppComponentsTest {

    /** getInstance builds the 17 components once, each with its dependencies, and runs every init once. */
    @Test
    public void buildsEveryComponentOnceWithItsDependencies() throws Exception {
        // Clearing the static field forces a fresh build here, so the init counts start from this
        // call.
        AppComponents.instance = null;
        AppComponents app = AppComponents.getInstance();
        assertSame(app, AppComponents.getInstance());
        // An identity-based set counts objects by reference, so two fields holding one object
        // count once; a size of 17 therefore means 17 distinct objects.
        Set<Component> components = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Field field : AppComponents.class.getFields()) {
            if (Component.class.isAssignableFrom(field.getType())) {
                Component component = (Component) field.get(app);
                assertEquals(field.getName(), 1, component.initCount);
                components.add(component);
            }
        }
        assertEquals(17, components.size());
        // assertSame rather than assertEquals: a dependent must hold the shared instance, not an
        // equal copy.
        assertSame(app.taskQueue, app.network.taskQueue);
        assertSame(app.taskQueue, app.prefs.taskQueue);
        for (PrefsStore prefs : new PrefsStore[] {app.apiClient.prefsStore, app.logger.prefsStore,
                app.repository.prefsStore, app.timer.prefsStore, app.dispatcher.prefsStore, app.settings.prefsStore}) {
            assertSame(app.prefs, prefs);
        }
        assertSame(app.network, app.repository.networkClient);
        assertSame(app.network, app.sessionManager.networkClient);
        assertSame(app.settings, app.sessionManager.settingsStore);
    }
}
