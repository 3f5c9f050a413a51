package app.task;

/**
 * Component built by AppComponents with the TaskQueue it depends on.
 */
public class NetworkClient extends Component {
    public final TaskQueue taskQueue;

    public NetworkClient(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }
}
