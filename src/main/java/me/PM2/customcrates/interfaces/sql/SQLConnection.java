/*
 * Holds the settings for one JDBC database link and opens, reuses and periodically replaces a
 * single Connection. openConnection builds the URL from a decoded string table plus host, port and
 * database, and stores the result in the connection field that getValidConnection and isOpen read.
 * getValidConnection is the usual entry point: it reconnects when the connection is missing or
 * closed and counts uses in a static counter shared by every instance. SQL failures are caught
 * rather than thrown and become null, or the previous connection, plus an optional console log.
 */
package me.PM2.customcrates.interfaces.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.ChatUtils;

public class SQLConnection {
    /**
     * Shared by all instances; it is reset only by the static initializer and by the 1000-use
     * rollover in getValidConnection.
     */
    private static int usageCount;
    private final String host;
    private final String database;
    private final String username;
    private final String password;
    private final String port;
    private final SQL sql;
    private Connection connection;
    /**
     * Set by the first failure handled while SQL.getMenus() is null, after which later failures in
     * that mode are not logged.
     */
    private boolean errorReported = false;
    private static final String[] strings;

    // Decodes the string table
    static {
        // Chunks are read as a length char followed by that many chars. Each chunk goes through
        // toXorKey, then decodeString, and is stored in order. The key changes from 23 to 33
        // between passes, and the table is published only after the last chunk.
        String[] decoded = new String[5];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = ' ';
        int offset = -1;
        outer:
        while (true) {
            int key = 23;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                String value = decodeString(key, toXorKey(chunk));
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        usageCount = 0;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '*';
                        offset = -1;
                        break;
                }
                key = 33;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                pass = 0;
            }
        }
    }

    public SQLConnection(SQL sql, String host, String port, String database, String username, String password) {
        this.host = host;
        this.database = database;
        this.username = username;
        this.password = password;
        this.sql = sql;
        this.port = port;
    }

    public static int getUsageCount() {
        return usageCount;
    }

    public Connection connect() {
        return this.openConnection(true);
    }

    public Connection openConnection(boolean verbose) {
        IGCMenu[] menus = SQL.getMenus();
        try {
            Connection connection;
            // On failure the field is not assigned, so it keeps whatever connection it held
            // before.
            this.connection = connection = DriverManager.getConnection(new StringBuilder().append(strings[2]).append(this.host).append("").append(this.port).append("").append(this.database).append(strings[0]).toString(), this.username, this.password);
            if (verbose) {
                ChatUtils.logToConsole(strings[4]);
            }
            return connection;
        }
        catch (SQLException sqlException) {
            // With menus null, the first failure sets errorReported and logs only if verbose, and
            // later failures return null silently. With menus present, the message is logged only
            // when errorReported is already true.
            boolean logFailure = this.errorReported;
            if (menus == null) {
                // the failure is reported only once
                if (logFailure) {
                    return null;
                }
                this.errorReported = true;
                logFailure = verbose;
            }
            if (logFailure) {
                ChatUtils.logToConsole(strings[1]);
            }
            return null;
        }
    }

    public boolean isOpen() {
        IGCMenu[] menus = SQL.getMenus();
        try {
            Connection current = this.connection;
            // With no menus, a never-opened link reports false, and otherwise the result is the
            // opposite of isClosed.
            if (menus == null && current == null) return false;
            boolean closed = current.isClosed();
            if (menus != null) return closed;
            return !closed;
        }
        catch (SQLException sqlException) {
            return false;
        }
    }

    public Connection getValidConnection() {
        try {
            // every 1000 uses the connection is replaced with a fresh one
            if (usageCount >= 1000) {
                Connection stale = this.connection;
                if (stale != null) {
                    ChatUtils.logToConsole(strings[3]);
                    stale.close();
                }
                usageCount = 0;
                this.connect();
            }
            Connection current = this.connection;
            // If connect fails here, the field is unchanged, so the old closed connection or null
            // is returned.
            if (current == null || current.isClosed()) {
                this.connect();
            }
        }
        catch (Exception exception) {
            // the current connection is returned as it is
        }
        // The count grows even when reconnecting failed or an exception was swallowed.
        usageCount = usageCount + 1;
        return this.connection;
    }

    public Connection getConnection() {
        return this.connection;
    }

    public String getHost() {
        return this.host;
    }

    public String getDatabase() {
        return this.database;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public SQL getSql() {
        return this.sql;
    }

    private static Exception wrapException(Exception exception) {
        return exception;
    }

    /**
     * Single-character chunks are XORed with a fixed constant before the main pass, and longer
     * chunks pass through unchanged.
     */
    private static char[] toXorKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x24);
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, and the mask cycles through seven constants by position,
     * so position 7 reuses the mask of position 0. The array is changed in place, and the
     * resulting string is interned.
     */
    private static String decodeString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 7;
                    break;
                case 4:
                    mask = 100;
                    break;
                case 5:
                    mask = 92;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
