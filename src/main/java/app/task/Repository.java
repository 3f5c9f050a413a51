package app.task;

/**
 * Component built by AppComponents with the NetworkClient and PrefsStore it depends on.
 */
public class Repository extends Component {
    public final NetworkClient networkClient;
    public final PrefsStore prefsStore;

    public Repository(NetworkClient networkClient, PrefsStore prefsStore) {
        this.networkClient = networkClient;
        this.prefsStore = prefsStore;
    }
}
