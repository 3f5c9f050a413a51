package app.task;

/**
 * Component built by AppComponents with the TaskQueue it depends on.
 */
public class PrefsStore extends Component {
    public final TaskQueue taskQueue;

    public PrefsStore(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }
}
