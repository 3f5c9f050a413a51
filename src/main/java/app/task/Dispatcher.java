package app.task;

/**
 * Component built by AppComponents with the PrefsStore it depends on.
 */
public class Dispatcher extends Component {
    public final PrefsStore prefsStore;

    public Dispatcher(PrefsStore prefsStore) {
        this.prefsStore = prefsStore;
    }
}
