package storage;

/**
 * Base of the table schema classes.
 */
public class DbSchemaBase {
}
