package app.task;

/**
 * Component built by AppComponents; it has no dependencies.
 */
public class TaskQueue extends Component {
}
