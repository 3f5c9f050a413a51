package app.task;

/**
 * Component built by AppComponents with the PrefsStore it depends on.
 */
public class Timer2 extends Component {
    public final PrefsStore prefsStore;

    public Timer2(PrefsStore prefsStore) {
        this.prefsStore = prefsStore;
    }
}
