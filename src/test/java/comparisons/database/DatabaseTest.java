/*
 * Checks that Database returns one Student per line of the people.csv resource, in the order set
 * by the comparator it is given.
 */
package comparisons.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import org.junit.Test;

public class DatabaseTest {

    @Test
    public void loadsEveryLineAndReturnsThemInTheComparatorsOrder() throws Exception {
        long lines;
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("people.csv")))) {
            // This counts raw lines, so the size check below holds only if every line of the file
            // becomes a Student.
            lines = bf.lines().count();
        }
        List<Student> students = new Database().getStudentsOrderedBy((left, right) -> Double.compare(left.gpa, right.gpa));

        assertEquals(lines, students.size());
        // This is the lowest-GPA row, so it comes first in an ascending sort, and the check also
        // fixes the exact toString layout.
        assertEquals("Henry Brown      | M | Electrical Engineering | u0400102 | 2.60 | Age: 25 | Cats:  0 | Dogs:  0",
                students.get(0).toString());
        // The check uses <= rather than <, because students may share a GPA.
        for (int idx = 1; idx < students.size(); idx++)
            assertTrue(students.get(idx - 1).gpa <= students.get(idx).gpa);
    }
}
