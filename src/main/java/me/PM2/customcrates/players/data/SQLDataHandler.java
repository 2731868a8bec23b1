package me.PM2.customcrates.players.data;

import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.sql.SQL;
import me.PM2.customcrates.interfaces.sql.SQLQueryThread;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class SQLDataHandler extends DataHandler {

    private static final String[] strings;

    static {
        // The string table is stored in two packed, encoded segments
        String[] decoded = new String[7];
        int count = decodeSegment("", '\u000f', 81, decoded, 0);
        decodeSegment("", '\u000e', 79, decoded, count);
        strings = decoded;
    }

    public static final String tableName = strings[2];
    static SQL sqlConnection;
    static volatile boolean connectionReady = false;

    public SQLDataHandler(PlayerManager playerManager) {
        super(playerManager);
        this.plugin.getDebugUtils().log(strings[1], this.getClass());
        this.loadData();
    }

    public static SQL getSqlConnection() {
        return sqlConnection;
    }

    public static boolean isConnectionReady() {
        return connectionReady;
    }

    @Override
    public boolean loadData() {
        boolean readyState = DataHandler.isReady();
        if (!readyState) {
            return connectionReady;
        }
        if (connectionReady) {
            return false;
        }
        Bukkit.getScheduler().runTaskLaterAsynchronously(this.plugin, new LoadTask(this), 0);

        return false;
    }

    @Override
    public Object getValue(String key) {
        key = this.resolveKey(key);
        return sqlConnection.queryValue(strings[2], strings[3], this.playerManager.getPlayer().getUniqueId().toString(), key);
    }

    @Override
    public void setValue(String field, String val) {
        field = this.resolveKey(field);

        sqlConnection.insertRecord(strings[2], strings[3], this.playerManager.getPlayer().getUniqueId().toString(), field, val);

    }

    public String resolveKey(String field) {
        boolean alternate = DataHandler.isUninitialized();
        if (alternate) {
            if (field.equalsIgnoreCase(strings[0])) {
                field = strings[4];
            }
        } else if(field.equalsIgnoreCase(strings[0])) {
            field = strings[6];
        } else if(field.equalsIgnoreCase(strings[5])) {
            field = strings[4];
        }
        return field;
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public boolean hasValue(String field) {
        return true;
    }

    @Override
    public boolean hasData() {
        return true;
    }

    // Each segment starts with a fixed length; every further entry is prefixed by its length character
    private static int decodeSegment(String packed, int firstLength, int key, String[] out, int index) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            out[index++] = decrypt(key, toChars(packed.substring(pos, pos + length)));
            pos += length;
            if (pos >= packed.length()) {
                return index;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5d;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int salt;
            switch (i % 7) {
                case 0:
                    salt = 23;
                    break;
                case 1:
                    salt = 54;
                    break;
                case 2:
                    salt = 27;
                    break;
                case 3:
                    salt = 9;
                    break;
                case 4:
                    salt = 6;
                    break;
                case 5:
                    salt = 117;
                    break;
                default:
                    salt = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ salt));
        }
        return new String(chars).intern();
    }

    private static class LoadTask implements Runnable {

        private final SQLDataHandler handler;
        private static final String[] strings;

        static {
            String[] decoded = new String[15];
            int count = decodeSegment("", '\u0006', 68, decoded, 0);
            decodeSegment("", 'p', 71, decoded, count);
            strings = decoded;
        }

        LoadTask(SQLDataHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.plugin.getDebugUtils().log(strings[2], this.getClass());
            long startTime = System.currentTimeMillis();
            FileHandler fileHandler = handler.plugin.getDataFile();
            boolean ready = DataHandler.isReady();
            FileConfiguration fc = fileHandler.getFileConfiguration();
            String host = fc.getString(strings[1]);
            String database = fc.getString(strings[14]);
            String port = fc.getString(strings[4]);
            String user = fc.getString(strings[6]);
            String password = fc.getString(strings[5]);
            handler.plugin.getDebugUtils().log(strings[8], this.getClass());
            SQLDataHandler.sqlConnection = new SQL(handler.plugin, database, host, port, user, password);
            new SQLQueryThread(SQLDataHandler.sqlConnection);
            handler.plugin.getDebugUtils().log(strings[10] + (System.currentTimeMillis() - startTime) + strings[11], this.getClass());
            handler.plugin.getDebugUtils().log(strings[7], this.getClass());
            long time = System.currentTimeMillis();
            SQLDataHandler.sqlConnection.updateRow(strings[12], strings[13], true);
            handler.plugin.getDebugUtils().log(strings[9] + (System.currentTimeMillis() - time) + strings[11], this.getClass());
            handler.plugin.getDebugUtils().log(strings[3] + (System.currentTimeMillis() - startTime) + strings[11], this.getClass());
            connectionReady = true;
            if (!ready){
                IGCMenu.setSharedKey(strings[0]);
            }
        }

        private static int decodeSegment(String packed, int firstLength, int key, String[] out, int index) {
            int length = firstLength;
            int pos = 0;
            while (true) {
                out[index++] = decrypt(key, toChars(packed.substring(pos, pos + length)));
                pos += length;
                if (pos >= packed.length()) {
                    return index;
                }
                length = packed.charAt(pos);
                pos++;
            }
        }

        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x7c;
            }
            return chars;
        }

        private static String decrypt(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int salt;
                switch (i % 7) {
                    case 0:
                        salt = 18;
                        break;
                    case 1:
                        salt = 47;
                        break;
                    case 2:
                        salt = 29;
                        break;
                    case 3:
                        salt = 2;
                        break;
                    case 4:
                        salt = 126;
                        break;
                    case 5:
                        salt = 4;
                        break;
                    default:
                        salt = 124;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ salt));
            }
            return new String(chars).intern();
        }
    }
}
