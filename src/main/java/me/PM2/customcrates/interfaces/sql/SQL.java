package me.PM2.customcrates.interfaces.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

public class SQL {

    private final SQLConnection connection;
    private final SpecializedCrates plugin;
    private int failures = 0;



    public SQL(SpecializedCrates plugin, String username, String password, String database, String serverAddress, String port){
        this.plugin = plugin;
        this.connection = new SQLConnection(this, username, database, password, serverAddress, port);
    }

    public SpecializedCrates getPlugin() {
        return plugin;
    }

    public Object queryValue(String table, String column, String key, String value) {//return based on query to database
        plugin.getDebugUtils().log(strings[21], getClass(), false);
        if (connection.isOpen()) {
            failures = 0;
            try (PreparedStatement statement = connection.getValidConnection().prepareStatement(strings[28] + table + strings[7] + column + strings[6] + key + strings[18]);
                 ResultSet rs = statement.executeQuery()) {
                rs.next();
                return rs.getObject(value).toString();
            } catch (Exception ex) {
            }
            plugin.getDebugUtils().log(strings[15], getClass());
            return null;
        } else {
            failures++;
            if (failures > 10) {
                plugin.getDebugUtils().log(strings[3]);
                return null;
            }
            connection.connect();
            return queryValue(table, column, key, value);
        }
    }

    public ResultSet query(String table, String column, String value) {//return resultset from database
        plugin.getDebugUtils().log(strings[4], getClass());
        if (connection.isOpen()) {
            failures = 0;
            try {
                ResultSet rs = connection.getValidConnection().prepareStatement(strings[28] + table + strings[7] + column + strings[6] + value + strings[18]).executeQuery();
                rs.next();
                return rs;
            } catch (Exception ex) {
            }
            plugin.getDebugUtils().log(strings[15], getClass());
            return null;
        } else {
            failures++;
            if (failures > 10) {
                plugin.getDebugUtils().log(strings[3]);
                return null;
            }
            connection.connect();
            return query(table, column, value);
        }
    }

    public void insertRecord(String table, String column, String columnvalue, String columns, String values) {//queue an insert on the database
        plugin.getDebugUtils().log(strings[11], getClass(), true);
        if (connection.isOpen()) {
            String sqlValues = isInteger(values) ? values : "" + values + "";
            String query = strings[16] + table + strings[19] + columns + "" + sqlValues + strings[26] + column + strings[6] + columnvalue + strings[18];

            SQLQueryThread.enqueueQuery(query);
        } else {
            failures++;
            if (failures > 10) {
                plugin.getDebugUtils().log(strings[3]);
            } else {
                connection.connect();
                insertRecord(table, column, columnvalue, columns, values);
            }
        }
        if(IGCMenu.getSharedKey() != null){
            SQL.setMenus(new IGCMenu[5]);
        }
    }

    public void updateRow(String rule, String database, boolean clear) {
        plugin.getDebugUtils().log(strings[31], getClass());
        if (connection.isOpen()) {

            try {
                this.plugin.getDebugUtils().log(strings[14], getClass());
                long start = System.currentTimeMillis();

                String sql = strings[0] + rule + strings[10] + database + "" ;
                try (PreparedStatement statement = connection.getValidConnection().prepareStatement(sql)) {
                    statement.executeUpdate();
                }
                plugin.getDebugUtils().log(strings[5] + (System.currentTimeMillis() - start) + strings[30], getClass());
                if (clear) {
                    this.plugin.getDebugUtils().log(strings[2], getClass());
                } else {
                    return;
                }
                String clearSql = strings[23] + rule + strings[25];
                try (PreparedStatement statement = connection.getValidConnection().prepareStatement(clearSql)) {
                    statement.executeUpdate();
                }
                this.plugin.getDebugUtils().log(strings[8] + (System.currentTimeMillis() - start) + strings[30], getClass());
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            plugin.getDebugUtils().log(strings[9], getClass());
        } else {
            plugin.getDebugUtils().log(strings[29], getClass());
            failures++;
            if (failures > 10) {
                plugin.getDebugUtils().log(strings[3]);
                return;
            }
            connection.connect();
            updateRow(rule, database, clear);
        }
    }

    public void createTable(String table, String stuff, boolean clear) {
        if (connection.isOpen()) {
            try {
                plugin.getDebugUtils().log(strings[24], getClass());
                String sql = strings[12];
                if (clear) {
                    sql += strings[20];
                }
                sql += strings[17] + table + strings[32] + stuff;
                try (PreparedStatement statement = connection.getValidConnection().prepareStatement(sql)) {
                    statement.executeUpdate();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            failures++;
            if (failures > 10) {
                plugin.getDebugUtils().log(strings[33]);
                return;
            }
            connection.connect();
            createTable(table, stuff, clear);
        }
    }

    public void deleteRow(String table, String stuff, String where) {
        if (connection.isOpen()) {
            try {
                plugin.getDebugUtils().log(strings[22], getClass());
                try (PreparedStatement statement = connection.getValidConnection().prepareStatement(strings[27] + table + "" + stuff + strings[1] + where + "")) {
                    statement.executeUpdate();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            failures++;
            if (failures > 10) {
                plugin.getDebugUtils().log(strings[13]);
                return;
            }
            connection.connect();
            deleteRow(table, stuff, where);
        }
    }


    public boolean isInteger(String message) {
        try {
            Integer.parseInt(message);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public SQLConnection getConnection() {
        return connection;
    }

    public int getFailures() {
        return failures;
    }


    private static  IGCMenu[] menus;

    public static void setMenus(IGCMenu[] inventories) {
        menus = inventories;
    }

    public static  IGCMenu[] getMenus() {
        return menus;
    }

    private static final String[] strings;
    // decodes the string table from length-prefixed chunks
    static{
        String[] decoded = new String[34];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u001b';
        int index = -1;
        setMenus(null);
        outer:
        while (true) {
            int key = 89;
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(chunk, key);
                if (stage == 0) {
                    decoded[count++] = value;
                    if ((index += chunkLength) < length) {
                        chunkLength = encoded.charAt(index);
                    } else {
                        strings = decoded;
                        break outer;
                    }
                } else {
                    decoded[count++] = value;
                    if ((index += chunkLength) < length) {
                        chunkLength = encoded.charAt(index);
                        continue outer;
                    }
                    encoded = "";
                    length = "".length();
                    chunkLength = '\u0005';
                    index = -1;
                }
                key = 83;
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    private static String decode(String str, int i) {
        char str_Sarray[] = str.toCharArray();
        if (str_Sarray.length < 2) {
            str_Sarray[0] ^= 114;
        }
        int k = str_Sarray.length;
        int j = i;
        for (int z = 0; k > z; z++) {
            switch (z % 7) {
                case 0:
                    str_Sarray[z] ^= 'G' ^ j;
                    break;
                case 1:
                    str_Sarray[z] ^= 'g' - 0 - 0 ^ j;
                    break;
                case 2:
                    str_Sarray[z] ^= 'g' ^ j;
                    break;
                case 3:
                    str_Sarray[z] ^= 's' ^ j;
                    break;
                case 4:
                    str_Sarray[z] ^= 'd' ^ j;
                    break;
                case 5:
                    str_Sarray[z] ^= 16 ^ j;
                    break;
                default:
                    str_Sarray[z] ^= 'r' ^ j;
            }
        }
        return new String(str_Sarray).intern();
    }
}
