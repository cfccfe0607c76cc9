package app.core;

/**
 * A batch of log events to send in one request.
 */
public abstract class LogBatch {
}
