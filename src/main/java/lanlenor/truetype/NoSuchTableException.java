/*
 * Unchecked exception that stores the name of a missing table, without a message.
 */
package lanlenor.truetype;

class NoSuchTableException extends RuntimeException {
    public String tableName;

    public NoSuchTableException(String tname) {
        tableName = tname;
    }
}
