package app.task;

/**
 * Component built by AppComponents with the PrefsStore it depends on.
 */
public class Timer extends Component {
    public final PrefsStore prefsStore;

    public Timer(PrefsStore prefsStore) {
        this.prefsStore = prefsStore;
    }
}
