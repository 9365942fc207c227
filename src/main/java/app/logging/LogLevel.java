package app.logging;

public enum LogLevel {
    INFO(4),
    WARN(5);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
