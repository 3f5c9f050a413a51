package app.task;

/**
 * Component built by AppComponents with the PrefsStore it depends on.
 */
public class Logger extends Component {
    public final PrefsStore prefsStore;

    public Logger(PrefsStore prefsStore) {
        this.prefsStore = prefsStore;
    }
}
