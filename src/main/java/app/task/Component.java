package app.task;

/**
 * Base of the components AppComponents builds. init() counts its calls so a caller can see it ran.
 */
public abstract class Component {
    public int initCount;

    public void init() {
        initCount++;
    }
}
