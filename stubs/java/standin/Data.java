/*
 * Part of the web-service stand-in (stubs/): the tables of the plain data file. A line "[name]"
 * starts a table; each following line is a row of fields joined by "----"; "#" starts a comment
 * line. Every change stays in memory only.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
    private final Map<String, List<String[]>> tables = new LinkedHashMap<>();

    public static Data load(String file) throws IOException {
        Data data = new Data();
        List<String[]> current = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                current = data.table(line.substring(1, line.length() - 1));
            } else if (current != null) {
                current.add(line.split("----", -1));
            }
        }
        return data;
    }

    /** The rows of a table (created empty when absent); callers may add, change and remove rows. */
    public synchronized List<String[]> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The first row of a table whose field at index equals value, or null. */
    public synchronized String[] find(String name, int index, String value) {
        for (String[] row : table(name)) {
            if (index < row.length && row[index].equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row of a table whose field at index equals value. */
    public synchronized List<String[]> select(String name, int index, String value) {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : table(name)) {
            if (index < row.length && row[index].equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
