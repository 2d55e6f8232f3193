/*
 * Reads people.csv from the class path once, at construction, and returns sorted copies of the
 * loaded students on demand.
 */
package comparisons.database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Database {
    ArrayList<Student> students;

    public Database() {
        students = new ArrayList<>();
        fillDatabase();
    }

    private void fillDatabase() {
        // Each line is split on commas with no quote handling and no header skipping, so every
        // line must be a full data row.
        try (InputStream resourceAsStream = getClass().getClassLoader().getResourceAsStream("people.csv")) {
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(resourceAsStream))) {
                bf.lines().forEach(line -> students.add(new Student(line.split(","))));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException();
        }
    }

    public List<Student> getStudentsOrderedBy(Comparator<Student> comparator) {
        // Sorting a copy leaves the stored order untouched, and List.sort is stable, so students
        // the comparator ties keep their file order.
        List<Student> copiedList = new ArrayList<>(students);
        copiedList.sort(comparator);
        return copiedList;
    }


}
