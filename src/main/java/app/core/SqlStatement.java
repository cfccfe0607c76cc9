package app.core;

/**
 * A query's SQL and the values bound to its ? placeholders.
 */
public final class SqlStatement {
    public final String sql;
    public String[] args;

    private SqlStatement(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static SqlStatement prepare(String sql, int argCount) {
        return new SqlStatement(sql, argCount);
    }

    /** Binds value to the placeholder at index, counting from 1. */
    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    /** Drops the bound values once the query is done. */
    public void release() {
        args = new String[0];
    }
}
