package app.logging;

public enum LogLevel {
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
