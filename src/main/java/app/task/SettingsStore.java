package app.task;

/**
 * Component built by AppComponents with the PrefsStore it depends on.
 */
public class SettingsStore extends Component {
    public final PrefsStore prefsStore;

    public SettingsStore(PrefsStore prefsStore) {
        this.prefsStore = prefsStore;
    }
}
