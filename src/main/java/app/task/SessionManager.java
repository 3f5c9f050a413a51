package app.task;

/**
 * Component built by AppComponents with the SettingsStore and NetworkClient it depends on.
 */
public class SessionManager extends Component {
    public final SettingsStore settingsStore;
    public final NetworkClient networkClient;

    public SessionManager(SettingsStore settingsStore, NetworkClient networkClient) {
        this.settingsStore = settingsStore;
        this.networkClient = networkClient;
    }
}
