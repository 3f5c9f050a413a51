package app.task;

/**
 * Component built by AppComponents with the PrefsStore it depends on.
 */
public class ApiClient extends Component {
    public final PrefsStore prefsStore;

    public ApiClient(PrefsStore prefsStore) {
        this.prefsStore = prefsStore;
    }
}
