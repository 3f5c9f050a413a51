/*
 * Holds one shared set of service objects and wires their dependencies through constructor
 * arguments. Field initializers run in declaration order before the constructor body, so taskQueue
 * exists before network and prefs, and prefs exists before the stores built on it. The constructor
 * then calls init() on each service in its own fixed order. getInstance() creates the single
 * instance lazily.
 */
package app.task;

public final class AppComponents {

    public static AppComponents instance;

    public TaskQueue taskQueue = new TaskQueue();
    public Analytics analytics = new Analytics();
    public Scheduler scheduler = new Scheduler();
    public CacheStore crashReporter = new CacheStore();
    public NetworkClient network = new NetworkClient(taskQueue);
    public PrefsStore prefs = new PrefsStore(taskQueue);
    public ApiClient apiClient = new ApiClient(prefs);
    public Logger logger = new Logger(prefs);
    public Repository repository = new Repository(network, prefs);
    public Timer timer = new Timer(prefs);
    public Dispatcher dispatcher = new Dispatcher(prefs);
    public SettingsStore settings = new SettingsStore(prefs);
    public Clock clock = new Clock();
    public SessionManager sessionManager = new SessionManager(settings, network);
    public Notifier notifier = new Notifier();
    public Tracker tracker = new Tracker();
    public Storage storage = new Storage();

    public AppComponents() {
        // Initialisation starts only after every field above is constructed, and its order differs
        // from construction: logger.init() runs before prefs.init() even though logger was built
        // with prefs.
        this.logger.init();
        this.taskQueue.init();
        this.analytics.init();
        this.scheduler.init();
        this.crashReporter.init();
        this.network.init();
        this.prefs.init();
        this.apiClient.init();
        this.repository.init();
        this.timer.init();
        this.dispatcher.init();
        this.settings.init();
        this.clock.init();
        this.sessionManager.init();
        this.notifier.init();
        this.tracker.init();
        this.storage.init();
    }

    /**
     * Synchronized on the class, so concurrent first calls construct only one AppComponents.
     */
    public static synchronized AppComponents getInstance() {
        if (instance == null) {
            instance = new AppComponents();
        }
        return instance;
    }
}
