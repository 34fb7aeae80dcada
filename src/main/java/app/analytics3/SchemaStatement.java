/*
 * Base type for one SQL statement that CacheDbHelper.onCreate runs when the database is first
 * created.
 */
package app.analytics3;

public abstract class SchemaStatement {
   public String sql;
}
